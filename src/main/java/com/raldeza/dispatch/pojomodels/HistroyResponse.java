/*
 * Groups four lists: storms, events, route records and jobs. Any list never set stays null, and
 * the getters hand back the stored list without copying it.
 */
package com.raldeza.dispatch.pojomodels;

import java.util.ArrayList;

public class HistroyResponse {
    /**
     * These fields have no access modifier, so other classes in this package can read or replace
     * the lists directly, bypassing the setters.
     */
    ArrayList<StormsHistory> stormlist;
    ArrayList<Events> EventList;
    ArrayList<DriversRouteList> DriversRouteList;
    ArrayList<Jobs> Jobs;

    public ArrayList<StormsHistory> getStormlist() {
        return stormlist;
    }

    public void setStormlist(ArrayList<StormsHistory> stormlist) {
        this.stormlist = stormlist;
    }

    public ArrayList<Events> getEventList() {
        return EventList;
    }

    public void setEventList(ArrayList<Events> eventList) {
        EventList = eventList;
    }

    /**
     * The fully qualified type names keep the DriversRouteList and Jobs types apart from the
     * fields of the same names.
     */
    public ArrayList<com.raldeza.dispatch.pojomodels.DriversRouteList> getDriversRouteList() {
        return DriversRouteList;
    }

    public void setDriversRouteList(ArrayList<com.raldeza.dispatch.pojomodels.DriversRouteList> driversRouteList) {
        DriversRouteList = driversRouteList;
    }

    public ArrayList<com.raldeza.dispatch.pojomodels.Jobs> getJobs() {
        return Jobs;
    }

    public void setJobs(ArrayList<com.raldeza.dispatch.pojomodels.Jobs> jobs) {
        Jobs = jobs;
    }
}
