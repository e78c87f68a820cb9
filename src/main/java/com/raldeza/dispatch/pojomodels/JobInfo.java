/*
 * Mutable holder for one job record: a token string, two time strings, an int id, an int brine
 * flag, two inch measurements and five boolean flags. Each value is read and written through a
 * plain getter and setter, with no validation and no derived values. No constructor is declared,
 * so a new instance starts with null strings, zero numbers and false flags until the setters run.
 */
package com.raldeza.dispatch.pojomodels;

public class JobInfo {

    private String Token,TimeIn,TimeOut;
    /**
     * IsBrine is an int rather than a boolean, so any integer is accepted; nothing in this class
     * interprets its value.
     */
    private int Id,IsBrine;

    public int getIsBrine() {
        return IsBrine;
    }

    public void setIsBrine(int isBrine) {
        IsBrine = isBrine;
    }

    public double getSideWalkInches() {
        return SideWalkInches;
    }

    public void setSideWalkInches(double sideWalkInches) {
        SideWalkInches = sideWalkInches;
    }

    /**
     * These fields are declared after the sidewalk accessors that use them, which Java allows
     * inside a class body.
     */
    private double ParkingInches,SideWalkInches;
    private boolean  Plow, Shovel,SideWalkSalt, Salt, Check;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isPlow() {
        return Plow;
    }

    public void setPlow(boolean plow) {
        Plow = plow;
    }

    public boolean isShovel() {
        return Shovel;
    }

    public void setShovel(boolean shovel) {
        Shovel = shovel;
    }

    public boolean isSideWalkSalt() {
        return SideWalkSalt;
    }

    public void setSideWalkSalt(boolean sideWalkSalt) {
        SideWalkSalt = sideWalkSalt;
    }

    public boolean isSalt() {
        return Salt;
    }

    public void setSalt(boolean salt) {
        Salt = salt;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    public double getParkingInches() {
        return ParkingInches;
    }

    public void setParkingInches(double parkingInches) {
        ParkingInches = parkingInches;
    }



    public String getTimeIn() {
        return TimeIn;
    }

    public void setTimeIn(String timeIn) {
        TimeIn = timeIn;
    }

    public String getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(String timeOut) {
        TimeOut = timeOut;
    }
}
