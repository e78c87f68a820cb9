/*
 * Mutable holder for one material record: a token, brine and salt amounts as doubles, an int
 * temperature, an int route id, a date string and a brine type string. The fields are declared in
 * three places among the accessors, but each still pairs with one plain getter and setter and
 * nothing is validated.
 */
package com.raldeza.dispatch.pojomodels;

public class SaveMaterialPojo {

    private String Token;
    /**
     * Brine is a double, while BrineType is a separate free-form String.
     */
    private double Brine;

    public double getBrine() {
        return Brine;
    }

    public void setBrine(double brine) {
        Brine = brine;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }

    /**
     * Temp is an int, so a caller holding a fractional temperature must round or truncate it
     * before calling setTemp.
     */
    private int Temp;
    private double Salt;

    public double getSalt() {
        return Salt;
    }

    public void setSalt(double salt) {
        Salt = salt;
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

    /**
     * These fields are declared after the accessors that read them; the Date field is a String and
     * does not conflict with any date type because none is imported.
     */
    private int RoutId;
    private String Date;
    private String BrineType;

    public String getBrineType() {
        return BrineType;
    }

    public void setBrineType(String brineType) {
        BrineType = brineType;
    }
}
