/*
 * Mutable holder for a note: an int task id plus token and note strings. There is no constructor,
 * so all fields start at null or 0 until set.
 */
package com.raldeza.dispatch.pojomodels;

public class SendNote {

    private int TaskId;
    private String Token;
    private String Note;

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
