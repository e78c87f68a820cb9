/*
 * Bundles seven lists (brine types, comment messages, cases, events, storms, driver routes and
 * jobs) with a GPS time interval, a synchronization timestamp string, and a user type and name.
 * Each getter returns the stored reference and each setter replaces it, so lists are shared with
 * callers rather than copied. Field declarations are mixed in among the accessors, but their
 * position has no effect on behaviour.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class SnowingInfo {


    private ArrayList<BrineType> BrineInfo;

    public ArrayList<BrineType> getBrineInfo() {
        return BrineInfo;
    }

    public void setBrineInfo(ArrayList<BrineType> brineInfo) {
        BrineInfo = brineInfo;
    }

    /**
     * An int, so it reads 0 until set; no unit is fixed here, and negative values are accepted.
     */
    private int GPSTimeInterval;

    public int getGPSTimeInterval() {
        return GPSTimeInterval;
    }

    public void setGPSTimeInterval(int GPSTimeInterval) {
        this.GPSTimeInterval = GPSTimeInterval;
    }

    public ArrayList<CommentMessage> getMessages() {
        return Messages;
    }

    public void setMessages(ArrayList<CommentMessage> messages) {
        Messages = messages;
    }

    public ArrayList<Cases> getCases() {
        return Cases;
    }

    public void setCases(ArrayList<Cases> cases) {
        Cases = cases;
    }

    private ArrayList<CommentMessage> Messages;
    private ArrayList<Cases> Cases;

    public ArrayList<Events> getEvents() {
        return Events;
    }

    public void setEvents(ArrayList<Events> events) {
        Events = events;
    }

    private ArrayList<Events> Events;
    /**
     * Stored as a raw string; no date format is parsed or enforced here.
     */
    private String SynchronizationTimeStamp;

    public String getSynchronizationTimeStamp() {
        return SynchronizationTimeStamp;
    }

    public void setSynchronizationTimeStamp(String synchronizationTimeStamp) {
        SynchronizationTimeStamp = synchronizationTimeStamp;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public ArrayList<Storms> getStorms() {
        return Storms;
    }

    public void setStorms(ArrayList<Storms> storms) {
        Storms = storms;
    }

    /**
     * Both user fields are free-form strings; no set of allowed user types is checked here.
     */
    private String UserType;
    private String UserName;
    private ArrayList<Storms> Storms;

    public ArrayList<DriversRouteList> getDriversRouteList() {
        return DriversRouteList;
    }

    public void setDriversRouteList(ArrayList<DriversRouteList> driversRouteList) {
        DriversRouteList = driversRouteList;
    }

    private ArrayList<DriversRouteList> DriversRouteList;


    /**
     * Like the other lists, this is null until setJobs is called, so callers must check for null
     * before iterating.
     */
    private ArrayList<Jobs> Jobs;

    public ArrayList<com.raldeza.dispatch.pojomodels.Jobs> getJobs() {
        return Jobs;
    }

    public void setJobs(ArrayList<com.raldeza.dispatch.pojomodels.Jobs> jobs) {
        Jobs = jobs;
    }
}
