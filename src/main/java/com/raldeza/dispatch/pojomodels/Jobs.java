/*
 * Serializable record of one job. It holds the job's status, location, driver and helper or
 * substitute assignments, service flags, measured inches, estimates, percent strings, notes and a
 * list of SaltlistPojo entries. State is filled either all at once by the long positional
 * constructor or piece by piece through the setters after the no-arg constructor. No method
 * computes or checks anything: every accessor passes a field straight through.
 */
package com.raldeza.dispatch.pojomodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or renaming members changes that value, and previously serialized instances will then
 * fail to deserialize.
 */
public class Jobs  implements Serializable {
    /**
     * Status is a free-form string; no set of allowed values is enforced here.
     */
    private String Status;

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    /**
     * Priority is declared after its accessors and, like Status, is stored as an unchecked string.
     */
    private String Priority;
    private String Address;

    private int RouteListId;
    /**
     * The helper and substitution driver ids are Strings, while DriverId below is an int.
     * Comparing them needs an explicit conversion, and a non-numeric string would fail such a
     * conversion.
     */
    private String HelpForDriverId;
    private String HelpForDriverName;
    private String SubstitutionForDriverId;
    private String SubstitutionForDriverName;
    private String SubstitutedByDriverId;
    private String SubstitutedByDriverName;
    /**
     * All six flags default to false when the no-arg constructor is used. SupervivisorVisited
     * keeps that spelling in its accessors as well.
     */
    private boolean Plow, Shovel, Salt, SideWalkSalt, Check, SupervivisorVisited;
    /**
     * Inch measurements are doubles and default to 0.0, which cannot be told apart from a measured
     * zero.
     */
    private double ParkingInches, SidewalkInches;
    /**
     * The in and out times are kept as plain strings; nothing here parses them or checks that
     * TimeOut follows TimeIn.
     */
    private String TimeIn;
    private String TimeOut;
    /**
     * Version is an int that this class only stores; nothing here increments it or compares it.
     */
    private int Version;
    private int DriverId;
    private String DriverName;
    /**
     * Coordinates default to 0.0 when unset, so an unfilled job reads as the point 0,0 rather than
     * as missing.
     */
    private double Latitude;
    private double Longitude;
    /**
     * The three estimates are doubles with no unit or range enforced here.
     */
    private double EstPlow;
    private double EstSalt;
    private double EstShovel;
    private String JobDescription;
    private String LocationType;
    private String ServiceLevel;
    /**
     * The percent values are Strings, not numbers. Arithmetic on them requires parsing, and that
     * parsing would throw on a non-numeric value.
     */
    private String PlowPercent;
    private String ShovelPercent;
    private String SaltPercent;
    private String SWSaltPercent;
    private String DriverNote;
    private String SupervisorNote;
    private String PayApproved;
    private String SiteMap;
    /**
     * Id is a primitive int, so an unset job reads 0.
     */
    private int Id;
    private String Name;
    /**
     * Unlike the other fields, these two start with a lower-case letter. jobDeleted is an int
     * rather than a boolean, so any integer may be stored in it.
     */
    private int  jobInternalid, jobDeleted;
    /**
     * IsActive is exposed as isActive and setActive, not isIsActive or setIsActive.
     */
    private boolean IsActive, ShowPlow, ShowSalt, ShowShovel, ShowSideWalkSalt;
    private String HelpByDriverName;

    /**
     * SaltList is null after the no-arg constructor until setSaltList or the full constructor
     * supplies a list.
     */
    private ArrayList<SaltlistPojo> SaltList;

    public String getHelpByDriverName() {
        return HelpByDriverName;
    }

    public void setHelpByDriverName(String helpByDriverName) {
        HelpByDriverName = helpByDriverName;
    }

    public boolean isShowPlow() {
        return ShowPlow;
    }

    public void setShowPlow(boolean showPlow) {
        ShowPlow = showPlow;
    }

    public boolean isShowSalt() {
        return ShowSalt;
    }

    public void setShowSalt(boolean showSalt) {
        ShowSalt = showSalt;
    }

    public boolean isShowShovel() {
        return ShowShovel;
    }

    public void setShowShovel(boolean showShovel) {
        ShowShovel = showShovel;
    }

    public boolean isShowSideWalkSalt() {
        return ShowSideWalkSalt;
    }

    public void setShowSideWalkSalt(boolean showSideWalkSalt) {
        ShowSideWalkSalt = showSideWalkSalt;
    }

    /**
     * Returns the IsActive field; the accessor pair drops the "Is" prefix from the field name.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public int getJobDeleted() {
        return jobDeleted;
    }

    public void setJobDeleted(int jobDeleted) {
        // "this." is needed because the parameter has the same name as the field; without it the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.jobDeleted = jobDeleted;
    }

    public int getJobInternalid() {
        return jobInternalid;
    }

    public void setJobInternalid(int jobInternalid) {
        // The parameter shadows the field here too, so "this." is what makes the store reach the
        // field.
        this.jobInternalid = jobInternalid;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * job's list. It may be null.
     */
    public ArrayList<SaltlistPojo> getSaltList() {
        return SaltList;
    }

    /**
     * Stores the given reference without copying; the caller and this object then share the same
     * list.
     */
    public void setSaltList(ArrayList<SaltlistPojo> saltList) {
        SaltList = saltList;
    }

    public String getSWSaltPercent() {
        return SWSaltPercent;
    }

    public void setSWSaltPercent(String SWSaltPercent) {
        // The parameter is named exactly like the field, so the explicit "this." is required for
        // the assignment to reach the field.
        this.SWSaltPercent = SWSaltPercent;
    }

    public String getSubstitutedByDriverName() {
        return SubstitutedByDriverName;
    }

    public void setSubstitutedByDriverName(String substitutedByDriverName) {
        SubstitutedByDriverName = substitutedByDriverName;
    }

    public double getEstSalt() {
        return EstSalt;
    }

    public void setEstSalt(double estSalt) {
        EstSalt = estSalt;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRouteListId() {
        return RouteListId;
    }

    public void setRouteListId(int routeListId) {
        RouteListId = routeListId;
    }

    public String getHelpForDriverId() {
        return HelpForDriverId;
    }

    public void setHelpForDriverId(String helpForDriverId) {
        HelpForDriverId = helpForDriverId;
    }

    public String getHelpForDriverName() {
        return HelpForDriverName;
    }

    public void setHelpForDriverName(String helpForDriverName) {
        HelpForDriverName = helpForDriverName;
    }

    public String getSubstitutionForDriverId() {
        return SubstitutionForDriverId;
    }

    public void setSubstitutionForDriverId(String substitutionForDriverId) {
        SubstitutionForDriverId = substitutionForDriverId;
    }

    public String getSubstitutionForDriverName() {
        return SubstitutionForDriverName;
    }

    public void setSubstitutionForDriverName(String substitutionForDriverName) {
        SubstitutionForDriverName = substitutionForDriverName;
    }

    public String getSubstitutedByDriverId() {
        return SubstitutedByDriverId;
    }

    public void setSubstitutedByDriverId(String substitutedByDriverId) {
        SubstitutedByDriverId = substitutedByDriverId;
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

    public boolean isSalt() {
        return Salt;
    }

    public void setSalt(boolean salt) {
        Salt = salt;
    }

    public boolean isSideWalkSalt() {
        return SideWalkSalt;
    }

    public void setSideWalkSalt(boolean sideWalkSalt) {
        SideWalkSalt = sideWalkSalt;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    public boolean isSupervivisorVisited() {
        return SupervivisorVisited;
    }

    public void setSupervivisorVisited(boolean supervivisorVisited) {
        SupervivisorVisited = supervivisorVisited;
    }

    public double getParkingInches() {
        return ParkingInches;
    }

    public void setParkingInches(double parkingInches) {
        ParkingInches = parkingInches;
    }

    public double getSidewalkInches() {
        return SidewalkInches;
    }

    public void setSidewalkInches(double sidewalkInches) {
        SidewalkInches = sidewalkInches;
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

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public int getDriverId() {
        return DriverId;
    }

    public void setDriverId(int driverId) {
        DriverId = driverId;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getEstPlow() {
        return EstPlow;
    }

    public void setEstPlow(double estPlow) {
        EstPlow = estPlow;
    }

    public double getEstShovel() {
        return EstShovel;
    }

    public void setEstShovel(double estShovel) {
        EstShovel = estShovel;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getLocationType() {
        return LocationType;
    }

    public void setLocationType(String locationType) {
        LocationType = locationType;
    }

    public String getServiceLevel() {
        return ServiceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        ServiceLevel = serviceLevel;
    }

    public String getPlowPercent() {
        return PlowPercent;
    }

    public void setPlowPercent(String plowPercent) {
        PlowPercent = plowPercent;
    }

    public String getShovelPercent() {
        return ShovelPercent;
    }

    public void setShovelPercent(String shovelPercent) {
        ShovelPercent = shovelPercent;
    }

    public String getSaltPercent() {
        return SaltPercent;
    }

    public void setSaltPercent(String saltPercent) {
        SaltPercent = saltPercent;
    }

    public String getDriverNote() {
        return DriverNote;
    }

    public void setDriverNote(String driverNote) {
        DriverNote = driverNote;
    }

    public String getSupervisorNote() {
        return SupervisorNote;
    }

    public void setSupervisorNote(String supervisorNote) {
        SupervisorNote = supervisorNote;
    }

    public String getPayApproved() {
        return PayApproved;
    }

    public void setPayApproved(String payApproved) {
        PayApproved = payApproved;
    }

    public String getSiteMap() {
        return SiteMap;
    }

    public void setSiteMap(String siteMap) {
        SiteMap = siteMap;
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

    /**
     * Positional constructor taking 49 arguments, each assigned to its field with no checks. Many
     * neighbouring parameters share a type; for example, helpForDriverId and helpForDriverName are
     * both String. Passing them in the wrong order therefore compiles silently and stores swapped
     * values. Callers must follow this exact parameter order.
     */
    public Jobs(String status, String address, int routeListId, String helpForDriverId, String helpForDriverName, String substitutionForDriverId,
                String substitutionForDriverName, String substitutedByDriverId, String substitutedByDriverName, boolean plow, boolean shovel,
                boolean salt, boolean sideWalkSalt, boolean check, boolean supervivisorVisited, double parkingInches, double sidewalkInches,
                String timeIn, String timeOut, int version, int driverId, String driverName, double latitude, double longitude, double estPlow,
                double estSalt, double estShovel, String jobDescription, String locationType, String serviceLevel, String plowPercent, String shovelPercent,
                String saltPercent, String SWSaltPercent, String driverNote, String supervisorNote, String payApproved, String siteMap, int id,
                String name, int jobInternalid, int jobDeleted, boolean isActive, boolean showPlow, boolean showSalt, boolean showShovel, boolean showSideWalkSalt,
                String helpByDriverName, ArrayList<SaltlistPojo> saltList) {
        Status = status;
        Address = address;
        RouteListId = routeListId;
        HelpForDriverId = helpForDriverId;
        HelpForDriverName = helpForDriverName;
        SubstitutionForDriverId = substitutionForDriverId;
        SubstitutionForDriverName = substitutionForDriverName;
        SubstitutedByDriverId = substitutedByDriverId;
        SubstitutedByDriverName = substitutedByDriverName;
        Plow = plow;
        Shovel = shovel;
        Salt = salt;
        SideWalkSalt = sideWalkSalt;
        Check = check;
        SupervivisorVisited = supervivisorVisited;
        ParkingInches = parkingInches;
        SidewalkInches = sidewalkInches;
        TimeIn = timeIn;
        TimeOut = timeOut;
        Version = version;
        DriverId = driverId;
        DriverName = driverName;
        Latitude = latitude;
        Longitude = longitude;
        EstPlow = estPlow;
        EstSalt = estSalt;
        EstShovel = estShovel;
        JobDescription = jobDescription;
        LocationType = locationType;
        ServiceLevel = serviceLevel;
        PlowPercent = plowPercent;
        ShovelPercent = shovelPercent;
        SaltPercent = saltPercent;
        // SWSaltPercent keeps the field's own name as its parameter name, so "this." is required
        // here.
        this.SWSaltPercent = SWSaltPercent;
        DriverNote = driverNote;
        SupervisorNote = supervisorNote;
        PayApproved = payApproved;
        SiteMap = siteMap;
        Id = id;
        Name = name;
        // Both of these parameters shadow fields of the same name, which is why these assignments
        // use "this.".
        this.jobInternalid = jobInternalid;
        this.jobDeleted = jobDeleted;
        IsActive = isActive;
        ShowPlow = showPlow;
        ShowSalt = showSalt;
        ShowShovel = showShovel;
        ShowSideWalkSalt = showSideWalkSalt;
        HelpByDriverName = helpByDriverName;
        // The list is kept by reference, so later changes the caller makes to saltList show
        // through getSaltList.
        SaltList = saltList;
    }

    /**
     * No-arg constructor that leaves every field at its Java default: null for strings and the
     * list, 0 or 0.0 for numbers, and false for flags.
     */
    public Jobs() {
    }
}
