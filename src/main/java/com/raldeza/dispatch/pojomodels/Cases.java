/*
 * Holds a case's fields with plain getters and setters and no checks, so any value, null included,
 * is stored and returned as given.
 */
package com.raldeza.dispatch.pojomodels;

/**
 * A case of SnowingInfo.Cases, and the request of UpdateCaseStatus and UpdateCaseETAStatus.
 */
public class Cases {
    /**
     * CaseId, EventId, JobId and JobNumber are ints, so a case without one reads 0 rather than
     * null, unlike the String fields.
     */
    private int CaseId;
    private String CaseNumber;
    private String Owner;
    private String Status;
    private String Location;
    private String Description;
    private String Driver;
    /**
     * Supervisor, EventId, JobId and StromTitle have getters but no setters here, so only
     * something writing the private fields directly gives them values; otherwise they stay null or
     * 0.
     */
    private String Supervisor;
    private int EventId;
    private int JobId;
    private int JobNumber;
    private String Address;
    private String StromTitle;
    private String Type;
    private String CaseDate;
    private String EventName;
    private String StromName;
    private String CaseSummary;
    private String Priority;
    /**
     * Token and EtaTimeInMins have setters only; they travel with the object, and nothing in this
     * class reads them back.
     */
    private String Token;
    /**
     * Kept unchecked, so 0 or a negative count stays as given.
     */
    private int EtaTimeInMins;

    public int getCaseId() {
        return CaseId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public String getCaseNumber() {
        return CaseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        CaseNumber = caseNumber;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Status is free text; no set of allowed values is enforced here, and the same holds for
     * Priority.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public String getSupervisor() {
        return Supervisor;
    }

    public int getEventId() {
        return EventId;
    }

    public int getJobId() {
        return JobId;
    }

    public int getJobNumber() {
        return JobNumber;
    }

    public void setJobNumber(int jobNumber) {
        JobNumber = jobNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getStromTitle() {
        return StromTitle;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCaseDate() {
        return CaseDate;
    }

    /**
     * CaseDate stays a String, so its format is whatever the sender used; nothing here parses it.
     */
    public void setCaseDate(String caseDate) {
        CaseDate = caseDate;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getStromName() {
        return StromName;
    }

    public void setStromName(String stromName) {
        StromName = stromName;
    }

    public String getCaseSummary() {
        return CaseSummary;
    }

    public void setCaseSummary(String caseSummary) {
        CaseSummary = caseSummary;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setEtaTimeInMins(int etaTimeInMins) {
        EtaTimeInMins = etaTimeInMins;
    }
}
