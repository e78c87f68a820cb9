/*
 * Request holder with four string fields. The two-argument constructor sets only Token and
 * DateTime; EventId and TaskId are filled later through their setters, and TaskId here is a
 * String.
 */
package com.raldeza.dispatch.pojomodels;

public class RefreshRequest {
    private String Token;
    private String DateTime;
    private String EventId;
    private String TaskId;


    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    /**
     * Leaves EventId and TaskId null; callers that need them must call the setters afterwards.
     */
    public RefreshRequest(String token, String dateTime) {
        Token = token;
        DateTime = dateTime;

    }
    /**
     * Leaves all four fields null.
     */
    public RefreshRequest() {
    }


    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
