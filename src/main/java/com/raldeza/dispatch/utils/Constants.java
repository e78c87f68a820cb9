/*
 * Gathers string constants shared across the app: fragment type tags, case status codes, keys for
 * job, case, route and image values, refresh and notification type names, record type names, and
 * date/time patterns written in SimpleDateFormat letters. Keeping each literal in one place means
 * a change here reaches every reader of that constant.
 */
package com.raldeza.dispatch.utils;

/**
 * Constants used in the DriverApp.
 */

public class Constants {


    /**
     * These four fragment type tags differ from one another, so they can be told apart with
     * equals.
     */
    public static final String EVENTS_FRAGMENT_TYPE = "event_fragment";
    public static final String CASE_FRAGMENT_TYPE = "case_fragment";
    public static final String Jobs_FRAGMENT_TYPE = "jobs_fragment";
    public static final String MESSAGE = "messageDriver";


    /**
     * Case status codes share the CA_ST_ prefix; CA_SE_HIGH instead holds a CA_SE_ value.
     */
    public static final String CASE_FINISHED = "CA_ST_FINISH";
    public static final String CASE_IN_PROGRESS = "CA_ST_INPROG";
    public static final String CASE_CANCEL = "CA_ST_CANCEL";
    public static final String CASE_ETA_RPL = "CA_ST_ETAREP";
    public static final String CA_SE_HIGH = "CA_SE_EMERGENCY";

    public static final String CHECK_BROADCAST_FRAGMENT = "check_broadcast_fragment";
    public static final String PayUnapproved = "PayUnapproved";

    public static final String JobDeleted = "Job Deleted";

    public static final String APP_NAME = "Driver App";
    public static final String GCM_REGISTER_KEY = "YOUR_GCM_SENDER_ID";

    /**
     * Operation names; EVENT through CASE name record types.
     */
    public static final String INSERT = "insert";
    public static final String UPDATE = "update";
    public static final String EVENT = "Event";
    public static final String JOBS = "Job";
    public static final String STORM = "Storm";
    public static final String ROUTE = "Route";
    public static final String CASE = "Case";

    public static final String NOTIFICATION_ID = "notificationId";
    public static final String ARGS_INSTANCE = "ARGS_INSTANCE";
    /**
     * MM and dd are two-digit month and day, and yyyy is a four-digit year.
     */
    public static final String DATE_SET = "MM/dd/yyyy";
    /**
     * 12-hour clock with an AM/PM marker, so 14:05 formats as 02:05 PM; TIME_FORMAT_AM_PM holds
     * the same pattern.
     */
    public static final String CURRENT_TIME = "hh:mm a";
    public static final String TIME_SET = "hh:mm:ss a";
    /**
     * HH is the 24-hour clock, so 14:05:09 stays 14:05:09, while TIME_SET would give 02:05:09 PM.
     */
    public static final String TIME = "HH:mm:ss";
    public static final String TIME_Change = "HH:mm";
    /**
     * DATE_SET and TIME_SET joined by one space.
     */
    public static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    /**
     * Year-first with a 24-hour clock; DATE_TIME_FORMAT_T differs only by the quoted T, a literal
     * character, so 14:05:09 follows the T with no space.
     */
    public static final String DATE_TIME_FORMAT_Case = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT_T = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIME_FORMAT_AM_PM = "hh:mm a";
    public static final String FRAGMENT_TYPE3 = "EditTimeOut";
    public static final int Splash_Time = 2000;
    public static final String FRAGMENT_TYPE = "editfragment";
    public static final String FRAGMENT_CASE_MESSAGE = "singlecasefragment";

    /**
     * MAP_FRAGMEBT_TYPE is mapFragment while MAPS_TYYE_FRAGMENT is maps_fragment, so the two do
     * not match each other.
     */
    public static final String MAP_FRAGMEBT_TYPE = "mapFragment";
    public static final String AddActivity = "activity";
    public static final String ErrorMsg = "error_msg";

    public static final String CASE_LOCATION = "CASE_LOCATION";

    //Other Job Details
    public static final String JOB_DATA = "JOB_DATA";
    /**
     * Keys for job, image, case and route values.
     */
    public static final String JOBS_DATA_Edit = "jobs_data_edit";
    public static final String JOBS_DATA_NOTES = "job_data_notes";
    public static final String SITE_MAP_JOB_ID = "site_map";
    public static final String POSITION_IMAGE = "position";
    public static final String IMAGE_TYPE = "image_type";
    public static final String IMAGE_CHECK_TYPE = "image_check_type";
    public static final String IMAGES_LIST = "image_list";
    public static final String IMAGES_Job_TYPE = "type";
    public static final String IMAGES_Job_ID = "image_job_id";
    public static final String JOB_ID = "job_id";
    public static final String CASE_ID = "case_id";
    public static final String ROUTE_ID = "route_id";
    public static final String HISTORY_TYPE = "histoty";
    public static final String MAPS_TYYE_FRAGMENT = "maps_fragment";


    //Update with regard to Driver
    public static final String REFRESH_TYPE = "refreshType";
    /**
     * The five REFRESH_ values are distinct strings, one each for cases, storms, events, jobs and
     * messages.
     */
    public static final String REFRESH_CASES = "refreshCases";
    public static final String REFRESH_STORMS = "refreshStorms";
    public static final String REFRESH_EVENTS = "refreshEvents";
    public static final String REFRESH_JOBS = "refreshJobs";
    public static final String REFRESH_MESSAGES = "refreshMessages";
    /**
     * Holds the app's package name as its value.
     */
    public static final String ACTIVITY_CLOSWD = "com.raldeza.dispatch";
    public static final String NOTIFICATION_MESSAGE = "noti_message";
    public static final String NOTIFICATION_TYPE = "notificationType";

    /**
     * Notification type values in camel case; each SILENT_ variant is a separate string from its
     * non-silent counterpart, so matching one does not match the other.
     */
    public static final String STORM_CLOSED = "StormClosed";
    public static final String EVENT_CLOSED = "EventClosed";
    public static final String EVENT_DELETE = "EventDelete";
    public static final String ROUTE_ADDED = "RouteAdded";
    public static final String ROUTE_DELETED = "RouteDeleted";
    public static final String JOB_UPDATED = "JobUpdated";
    public static final String SILENT_STORM_CLOSED = "SilentStormClosed";
    public static final String SILENT_STORM_DELETED = "SilentStormDeleted";
    public static final String STORM_DELETED_HAS_EVENT = "StormDeletedHasEvent";
    public static final String HELP_JOB = "HelpJob";
    public static final String DELETE_SUBSTITUTE_JOB = "DeleteSubstituteJob";
    public static final String SILENT_SUBSTITUTE_JOB = "SilentSubstituteJob";

    /**
     * The value rout_id differs from ROUTE_ID's route_id.
     */
    public static final String DRIVER_ROUTE_ID_TYPE = "route_id_type";
    public static final String DRIVER_ROUTE_LIST_ID = "rout_id";


    public static final String STORMS_BROADCAST = "storm_broadcast";
    public static final String STORMS_FRAGMENT_TYPE = "storm_fragment";
}
