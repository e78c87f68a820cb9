/*
 * Holds a storm history entry (status, date string, name and int id) through getters and setters
 * only, relying on the implicit no-argument constructor.
 */
package com.raldeza.dispatch.pojomodels;

public class StormsHistory {

    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStormDate() {
        return StormDate;
    }

    public void setStormDate(String stormDate) {
        StormDate = stormDate;
    }

    public String getStormName() {
        return StormName;
    }

    public void setStormName(String stormName) {
        StormName = stormName;
    }

    private String StormDate;
    private String StormName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Defaults to 0 until setId runs.
     */
    private int Id;
}
