/*
 * Mutable holder for a token, a latitude and longitude pair, an int route id and a date string,
 * each exposed through a plain getter and setter.
 */
package com.raldeza.dispatch.pojomodels;

public class OnMyWay {

    /**
     * In expression contexts inside this class the name Long refers to this double field, while
     * type positions still resolve to java.lang.Long.
     */
    private double Long;
    private String Token;
    private double Lat;
    private int RoutId;
    /**
     * The date is stored as an unparsed String.
     */
    private String Date;

    public double getLong() {
        return Long;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public int getRoutId() {
        return RoutId;
    }

    public void setRoutId(int routId) {
        RoutId = routId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
