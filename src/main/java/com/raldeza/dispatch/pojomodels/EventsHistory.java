/*
 * Request sent by GetEventsForStormHistory, carrying a StormId, which is 0 if never set, and a
 * Token.
 */
package com.raldeza.dispatch.pojomodels;

public class EventsHistory {
    private int StormId;
    private String Token;

    public int getStormId() {
        return StormId;
    }

    public void setStormId(int stormId) {
        StormId = stormId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
