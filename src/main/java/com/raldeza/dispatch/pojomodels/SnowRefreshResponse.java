/*
 * Groups four lists (jobs, events, driver routes and storms) behind getters and setters. These
 * store and return the list references directly, so a caller that changes a returned list also
 * changes this object's contents.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class SnowRefreshResponse {
    private ArrayList<Jobs> Jobs;
    private ArrayList<Events> Events;
    private ArrayList<DriversRouteList> DriversRouteList;
    private ArrayList<Storms> Storms;

    /**
     * The fully qualified element type names the same class as the field's declared type. Each
     * list stays null until its setter is called.
     */
    public ArrayList<com.raldeza.dispatch.pojomodels.Jobs> getJobs() {
        return Jobs;
    }

    public void setJobs(ArrayList<com.raldeza.dispatch.pojomodels.Jobs> jobs) {
        Jobs = jobs;
    }

    public ArrayList<com.raldeza.dispatch.pojomodels.Events> getEvents() {
        return Events;
    }

    public void setEvents(ArrayList<com.raldeza.dispatch.pojomodels.Events> events) {
        Events = events;
    }

    public ArrayList<com.raldeza.dispatch.pojomodels.DriversRouteList> getDriversRouteList() {
        return DriversRouteList;
    }

    public void setDriversRouteList(ArrayList<com.raldeza.dispatch.pojomodels.DriversRouteList> driversRouteList) {
        DriversRouteList = driversRouteList;
    }

    public ArrayList<com.raldeza.dispatch.pojomodels.Storms> getStorms() {
        return Storms;
    }

    public void setStorms(ArrayList<com.raldeza.dispatch.pojomodels.Storms> storms) {
        Storms = storms;
    }
}
