/*
 * Holds one route record as listed in HistroyResponse: ids, name, status, contact, clock and dated
 * String fields, flags, and Salt, Brine and Temp amounts. All accessors store and return values
 * without checks.
 */
package com.raldeza.dispatch.pojomodels;

import java.io.Serializable;

/**
 * The class is Serializable with no declared serialVersionUID, so Java serialisation derives one
 * from the class shape. Adding or changing a field makes instances serialised earlier unreadable
 * afterwards.
 */
public class DriversRouteList implements Serializable {
    private int EventId, Id;
    private String Name;
    private String ClockIn;
    private String ClockOut;
    private String Status;
    private String Contact;

    /**
     * OMW_Date and SP_Date are kept as raw Strings; nothing here parses or checks their format.
     */
    private String OMW_Date;
    private String SP_Date;

    private boolean ShovelersActivated;

    /**
     * This boolean field shares its name with the ApprovedPay request class in the same package.
     */
    private boolean ApprovedPay;

    /**
     * Salt and Brine are doubles and Temp is an int. Unset numbers read back as 0 or 0.0, and
     * unset Strings as null.
     */
    private double Salt;
    private double Brine;
    private String BrineType;

    private int Temp;

    public double getBrine() {
        return Brine;
    }

    public void setBrine(double brine) {
        Brine = brine;
    }

    public String getBrineType() {
        return BrineType;
    }

    public void setBrineType(String brineType) {
        BrineType = brineType;
    }

    public String getOMW_Date() {
        return OMW_Date;
    }

    public void setOMW_Date(String OMW_Date) {
        this.OMW_Date = OMW_Date;
    }

    public String getSP_Date() {
        return SP_Date;
    }

    public void setSP_Date(String SP_Date) {
        this.SP_Date = SP_Date;
    }



    public String getClockIn() {
        return ClockIn;
    }

    public void setClockIn(String clockIn) {
        ClockIn = clockIn;
    }

    public String getClockOut() {
        return ClockOut;
    }

    public void setClockOut(String clockOut) {
        ClockOut = clockOut;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public double getSalt() {
        return Salt;
    }

    public void setSalt(double salt) {
        Salt = salt;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public boolean isShovelersActivated() {
        return ShovelersActivated;
    }

    public void setShovelersActivated(boolean shovelersActivated) {
        ShovelersActivated = shovelersActivated;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }

    public boolean isApprovedPay() {
        return ApprovedPay;
    }

    public void setApprovedPay(boolean approvedPay) {
        ApprovedPay = approvedPay;
    }
}
