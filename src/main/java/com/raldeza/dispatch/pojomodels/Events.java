/*
 * Holds one event row tied to a storm by StormId. It can only be built through the seven-argument
 * constructor, since no other constructor is declared.
 */
package com.raldeza.dispatch.pojomodels;

public class Events {
    private int Id;
    private int StormId;
    private String EventName;
    private String MobileDate;
    private int InvStatus;

    /**
     * Status is declared below its accessors; the order of declaration has no effect on behaviour.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Status;
    private String MobEventName;

    public String getMobEventName() {
        return MobEventName;
    }

    public void setMobEventName(String mobEventName) {
        MobEventName = mobEventName;
    }

    /**
     * status is the third argument, between stormId and eventName. Because status, eventName,
     * mobileDate and mobEventName are all Strings, passing them in another order still compiles
     * and silently mixes the fields.
     */
    public Events(int id, int stormId, String status, String eventName, String mobileDate, int invStatus, String mobEventName) {
        Id = id;
        StormId = stormId;
       Status = status;
        EventName = eventName;
        MobileDate = mobileDate;
        InvStatus = invStatus;
        MobEventName = mobEventName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getStormId() {
        return StormId;
    }

    public void setStormId(int stormId) {
        StormId = stormId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    /**
     * getDate and setDate read and write MobileDate; there is no accessor named after that field.
     */
    public String getDate() {
        return MobileDate;
    }

    public void setDate(String date) {
        MobileDate = date;
    }

    public int getInvStatus() {
        return InvStatus;
    }

    public void setInvStatus(int invStatus) {
        InvStatus = invStatus;
    }


}
