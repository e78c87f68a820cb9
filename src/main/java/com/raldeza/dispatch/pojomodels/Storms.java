/*
 * Represents one storm record with an int id, a mobile date, a status and a name, all stored as
 * given and changeable later through setters.
 */
package com.raldeza.dispatch.pojomodels;

public class Storms {


    private int Id;
    private String MobileDate;
    private String Status;
    private String StormName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMobileDate() {
        return MobileDate;
    }

    public void setMobileDate(String mobileDate) {
        MobileDate = mobileDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStormName() {
        return StormName;
    }

    public void setStormName(String stormName) {
        StormName = stormName;
    }

    /**
     * This is the only constructor, so the class cannot be built without arguments. It copies the
     * four arguments in order without validation.
     */
    public Storms(int id,String mobileDate, String status, String stormName) {
        Id = id;
        MobileDate = mobileDate;
        Status = status;
        StormName = stormName;
    }
}
