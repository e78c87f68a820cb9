package com.raldeza.dispatch.pojomodels;

/**
 * Request for GetSnowingInfoHistory: the past event whose route and jobs are wanted.
 */
public class JobsHistoryList {
    private String Token;
    private int StormId;
    private int EventId;

    public void setToken(String token) {
        Token = token;
    }

    public void setStormId(int stormId) {
        StormId = stormId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }
}
