/*
 * Carries five string fields through plain getters and setters, with no validation, defaults or
 * derived values; every field stays null until its setter runs.
 */
package com.raldeza.dispatch.pojomodels;

public class SnowRefresh {
    private String EventId;
    private String Token;
    private String StormId;
    /**
     * The Nullable fields get no special handling: null is simply their unset value, and their
     * setters accept null like the others.
     */
    private String NullableRouteId;

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getStormId() {
        return StormId;
    }

    public void setStormId(String stormId) {
        StormId = stormId;
    }

    public String getNullableRouteId() {
        return NullableRouteId;
    }

    public void setNullableRouteId(String nullableRouteId) {
        NullableRouteId = nullableRouteId;
    }

    private String NullableTaskId;

    public String getNullableTaskId() {
        return NullableTaskId;
    }

    public void setNullableTaskId(String nullableTaskId) {
        NullableTaskId = nullableTaskId;
    }
}
