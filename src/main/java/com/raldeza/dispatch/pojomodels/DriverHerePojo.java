/*
 * Request sent by DriverHere, with a Token, a device id and a position.
 */
package com.raldeza.dispatch.pojomodels;

public class DriverHerePojo {
    private String Token;
    /**
     * Latitude and Longitude are doubles that default to 0.0. An unset position cannot be told
     * apart from a real 0,0 reading.
     */
    private double Latitude;
    private double Longitude;
    private String DeviceId;

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
