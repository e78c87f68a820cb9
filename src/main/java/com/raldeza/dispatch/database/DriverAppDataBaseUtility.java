/*
 * Builds SQLite schema text for a local store of logins, storms, events, jobs, driver routes,
 * helpers, salt lists, drivers, images, brine, cases, case images, comments and site map images.
 * Table and column names are string constants. Each CREATE_... string is joined from those names
 * and the shared type, comma and bracket fragments, so any code that refers to the same constant
 * agrees on the spelling. The class holds values only and runs no logic, and its private
 * constructor keeps it from being instantiated.
 */
package com.raldeza.dispatch.database;

/**
 * This is a utility class for database access. Table names columns names and
 * queries are provided here. Do not create objects of this class
 * 
 * 
 */
public class DriverAppDataBaseUtility {

	/**
	 * Ends each CREATE statement built below, placed right after the closing bracket.
	 */
	private static final String SEMICOLUMN = ";";

	/**
	 * Goes between column definitions. In every CREATE statement it follows each column except the
	 * last, because SQLite rejects a comma directly before the closing bracket.
	 */
	public static final String COMMA_SEP = ", ";

	/**
	 * Has a trailing space, and most table names below also carry a leading space. This gives
	 * double spaces such as "create table  login ", which SQLite ignores.
	 */
	public static final String CREATE_TABLE = "create table ";

	public static final String DROP_TABLE = " drop table ";

	/**
	 * Unlike a plain drop, SQLite does nothing here when the table is absent instead of raising an
	 * error.
	 */
	public static final String DROP_TABLE_IF_EXISTS = "drop table if exists ";

	public static final String FROM = " from ";

	private static final String PRIMARY_KEY = " PRIMARY KEY";

	/*
	 * Types of columns.
	 */
	public static final String TYPE_STRING = " TEXT";
	/**
	 * Each type fragment starts with a space so it can follow a bare column name directly, for
	 * example "sync_time" + TYPE_DATE gives "sync_time DATE".
	 */
	public static final String TYPE_INT = " INTEGER";
	public static final String TYPE_REAL = " REAL";
	/**
	 * SQLite has no date storage class. A column declared DATE gets NUMERIC affinity, so text that
	 * looks like a number is stored as a number and other text is stored as written.
	 */
	public static final String TYPE_DATE = " DATE";
	/**
	 * A column declared exactly INTEGER PRIMARY KEY becomes the SQLite rowid alias, so an insert
	 * that leaves it out gets a fresh integer id. It is used for images_id, message_id and
	 * site_map_id.
	 */
	public static final String TYPE_PK = " INTEGER PRIMARY KEY";
	/**
	 * The leading space keeps the bracket apart from the table name, giving "login  (" style text
	 * that SQLite accepts.
	 */
	private static final String LEFT_BRACKET = " (";
	public static final String RIGHT_BRACKET = ")";

	/*
	 * TIME_STMP Table name and columns
	 */
	public static final String TIME_STMP_TABLE = " time_stmp ";
	public static final String TIME_STMP_SYNC_TIME = "sync_time";
	public static final String TIME_GPSTimeInterval = "GPSTimeInterval";
	/**
	 * Joins to "create table  time_stmp  (sync_time DATE, GPSTimeInterval INTEGER);". That is two
	 * columns with no key, so nothing limits the table to one row.
	 */
	public static String CREATE_TIME_STMP_TABLE = CREATE_TABLE + TIME_STMP_TABLE
			+ LEFT_BRACKET + TIME_STMP_SYNC_TIME + TYPE_DATE + COMMA_SEP +TIME_GPSTimeInterval+TYPE_INT + RIGHT_BRACKET + SEMICOLUMN;
	/*
	 * String constants for Login table
	 */
	public static final String LOGIN_TABLE = " login ";
	/**
	 * Padded on both sides, unlike USER_ID_LOGIN. Spaces do not change a column name inside SQL
	 * text, but " user_id " and "user_id" are different Java strings, so they are not
	 * interchangeable where exact string equality matters.
	 */
	public static final String USER_NAME = " user_name ";
	public static final String USER_ID = " user_id ";
	/**
	 * The unpadded spelling of the login user column. This is the one CREATE_LOGIN_TABLE uses.
	 */
	public static final String USER_ID_LOGIN = "user_id";
	public static final String USER_PASSWORD = "user_password";
	public static final String COLUMN_NAME_AUTH_TOKEN = "auth_token";
	public static final String LOGIN_STATUS = "login_status";
	public static final String PASSWORD = " password ";
	/**
	 * Table name for CREATE_BRINE_TABLE. It is declared here among the login names.
	 */
	public static final String BRINE_INFO_TABLE = " brine ";
	/**
	 * Latitude and longitude column names used by CREATE_CASES_IMAGES_TABLE further down.
	 */
	public static final String CASES_IMAGES_LAT = " image_lat ";
	public static final String CASES_IMAGES_LONG = " image_long ";
	public static final String LOGIN_ROLE_NAME = "login_rolename";
	public static final String LOGIN_DEVICE_ID= "login_device_id";
	public static final String LOGIN_CREWTYPE= "login_crew_type";
	public static final String DRIVER_NAME_LOGIN = "driver_name";

	
	/**
	 * Eight columns: user_id, user_password, auth_token, login_status, driver_name,
	 * login_rolename, login_device_id and login_crew_type. Only login_status is INTEGER and the
	 * rest are TEXT. There is no key or unique constraint, so repeated inserts for the same
	 * user_id are kept as separate rows.
	 */
	public static String CREATE_LOGIN_TABLE = "create table " + LOGIN_TABLE
			+ LEFT_BRACKET + USER_ID_LOGIN + TYPE_STRING + COMMA_SEP + USER_PASSWORD
			+ TYPE_STRING + COMMA_SEP + COLUMN_NAME_AUTH_TOKEN + TYPE_STRING
			+ COMMA_SEP + LOGIN_STATUS + TYPE_INT +COMMA_SEP+ DRIVER_NAME_LOGIN + TYPE_STRING +COMMA_SEP+LOGIN_ROLE_NAME+TYPE_STRING + COMMA_SEP+LOGIN_DEVICE_ID+TYPE_STRING + COMMA_SEP+LOGIN_CREWTYPE+TYPE_STRING + RIGHT_BRACKET + SEMICOLUMN;

	
	/**
	 * Reads the SQLite schema table. Each returned row has one column, labelled by NAME below,
	 * holding a table name. Those names come back without the padding the *_TABLE constants carry,
	 * for example "login" rather than " login ".
	 */
	public static final String ALL_TABLES_QUERY = "SELECT name FROM sqlite_master WHERE type='table'";
	public static final String NAME = "name";

	
	/*
	 * String constants for Storms table
	 */
	public static final String STROMS_TABLE = " stroms ";
	/**
	 * Padded like the table names, unlike the other storm column names.
	 */
	public static final String STROMS_HISTROY = " strom_history ";
	public static final String STROMS_ID = "strom_id";
	public static final String STROMS_NAME = "strom_name";
	public static final String STROMS_STATUS = "strom_status";
	public static final String STROMS_NEWLY_ADDED = "strom_newly_added";
	public static final String STROMS_DATE = "strom_date";
	
	/**
	 * Five columns: strom_id INTEGER, strom_name TEXT, strom_status TEXT, strom_newly_added
	 * INTEGER and strom_date DATE. strom_id has no key, so repeated ids become separate rows.
	 */
	public static String CREATE_STROMS_TABLE = "create table " + STROMS_TABLE
			+ LEFT_BRACKET + STROMS_ID + TYPE_INT + COMMA_SEP + STROMS_NAME
			+ TYPE_STRING + COMMA_SEP + STROMS_STATUS + TYPE_STRING + COMMA_SEP
			+ STROMS_NEWLY_ADDED + TYPE_INT + COMMA_SEP + STROMS_DATE + TYPE_DATE
			+ RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Events table
	 */
	public static final String EVENT_TABLE = " events ";
	/**
	 * Unpadded and declared INTEGER as the last column of the events table.
	 */
	public static final String EVENT_HISTROY = "event_history";
	public static final String EVENT_ID = "event_id";
	public static final String EVENT_NAME = "event_name";
	public static final String EVENT_NEWLY_ADDED = "event_newly_added";
	public static final String EVENT_STATUS = "event_status";
	public static final String EVENT_DATE = "event_date";
	public static final String EVENT_MobEventName = "event_MobEventName";


	/**
	 * Declared INTEGER like strom_id. There is no foreign key clause, so SQLite does not check
	 * that the referenced storm row exists.
	 */
	public static final String EVENT_STORM_ID = "event_stroms_id";
	public static final String EVENT_INVOICE_STATUS = "event_invoice_status";

	/**
	 * Column order in this statement differs from the declaration order above: event_MobEventName
	 * comes before event_date, and event_history is last. SELECT * returns columns in this
	 * statement's order.
	 */
	public static String CREATE_EVENTS_TABLE = "create table " + EVENT_TABLE
			+ LEFT_BRACKET + EVENT_ID + TYPE_INT + COMMA_SEP + EVENT_NAME + TYPE_STRING + COMMA_SEP + EVENT_NEWLY_ADDED
			+ TYPE_INT + COMMA_SEP + EVENT_STATUS + TYPE_STRING + COMMA_SEP + EVENT_MobEventName + TYPE_STRING + COMMA_SEP + EVENT_DATE
			+ TYPE_DATE + COMMA_SEP + EVENT_STORM_ID + TYPE_INT +COMMA_SEP+EVENT_INVOICE_STATUS+TYPE_INT+COMMA_SEP+EVENT_HISTROY+TYPE_INT + RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Jobs table
	 */
	public static final String JOBS_TABLE = " jobs ";
	public static final String JOB_ID = "job_id";
	public static final String JOB_NAME = "job_name";
	public static final String JOB_STATUS = "job_status";
	public static final String JOB_STATUS_ID = "job_status_id";
	public static final String JOB_ADDRESS = "job_address";
	public static final String JOB_ROUTE_ID = "job_route_id";
	public static final String JOB_DELETED = "job_deleted";
	public static final String JOB_HISTORY = "job_history";
	public static final String JOB_DRIVER_ID = "job_driver_id";
	public static final String JOB_DRIVER_NAME = "job_driver_name";
	/**
	 * Declared TEXT in the jobs table. Under TEXT affinity, a numeric id written here is stored
	 * and read back as text.
	 */
	public static final String JOB_SUBSTITUTION_FOR_DRIVER_ID = "job_substitution_for_driver_id";
	public static final String JOB_SUBSTITUTION_FOR_DRIVER_NAME = "job_substitution_for_driver_name";
	public static final String JOB_HELP_BY_DRIVER_NAME = "job_help_by_driver_name";
	/**
	 * Also TEXT, while job_driver_id and job_substitution_by_driver_id are INTEGER. Driver ids in
	 * this table therefore come back as different types depending on the column.
	 */
	public static final String JOB_HELP_DRIVER_ID = "job_help_driver_id";


	/**
	 * Declared INTEGER, unlike its job_substitution_for_driver_id counterpart.
	 */
	public static final String JOB_SUBSTITUTION_by_DRIVER_ID = "job_substitution_by_driver_id";
	public static final String JOB_SUBSTITUTION_by_DRIVER_NAME = "job_substitution_by_driver_name";

	public static final String JOB_NEWLY_ADDED = "job_new_added";
	/**
	 * The four job_show_... flags are all declared INTEGER.
	 */
	public static final String JOB_SHOW_SHOVEL = "job_show_shovel";
	public static final String JOB_SHOW_SALT = "job_show_salt";
	public static final String JOB_SHOW_PLOW = "job_show_plow";
	public static final String JOB_SHOW_SHOW_SIDEWALKSALT = "job_show_sidewalksalt";

	public static final String JOB_PEC_UPLOAD_STATUS = "job_pec_upload_status";
	public static final String JOB_PLOW = "job_plow";
	public static final String JOB_SHOVEL = "job_shovel";
	public static final String JOB_SALT = "job_salt";
	public static final String JOB_SIDEWALK_SALTING = "job_sidewalk_salting";
	public static final String JOB_CHECK = "job_check";
	public static final String JOB_SUPERVISOR_VISITED = "job_supervisor_visited";
	/**
	 * Both inch measurements are REAL, so fractional values such as 2.5 keep their decimals.
	 */
	public static final String JOB_PARKING_INCHES = "job_parking_inches";
	public static final String JOB_SIDEWALK_INCHES = "job_sidewalk_inches";
	/**
	 * Time in and time out are declared TEXT, not DATE as the date columns of other tables are.
	 */
	public static final String JOB_TIME_In = "job_time_in";
	public static final String JOB_TIME_OUT = "job_time_out";
	/**
	 * Declared REAL, so a version such as 3 is stored as the real value 3.0.
	 */
	public static final String JOB_VERSION = "job_version";
	public static final String JOB_SALT_ID = "job_salt_id";
	public static final String JOB_INTERNAL_ID = "job_internal_id";
	public static final String JOB_LOCATION_TYPE = "job_location_type";
	public static final String JOB_SERVICE_LEVEL = "job_service_level";

	public static final String JOB_DESCRIPTION = "job_description";
	public static final String JOB_LATITUDE = "job_latitude";
	public static final String JOB_LONGITUDE = "job_longitude";

	public static final String JOB_IsBrine_selected = "job_isbrine_selected";

	public static final String JOB_ESTIMATED_PLOW_TIME = "job_estimated_plow_time";
	public static final String JOB_ESTIMATED_SALT_TIME = "job_estimated_salt_time";
	public static final String JOB_ESTIMATED_SHOVEL_TIME = "job_estimated_shovel_time";


	/**
	 * These four percentage columns are TEXT, while job_sidewalk_salting_perc below is INTEGER.
	 */
	public static final String JOB_PLOW_PERC = "job_plow_perc";
	public static final String JOB_SALT_PERC = "job_salt_perc";
	public static final String JOB_SHOVEL_PERC = "job_shovel_perc";
	public static final String JOB_SWSALT_PERC = "job_swsalt_perc";

	public static final String JOB_APPROVE_FOR_PAY_STATUS = "job_approve_for_pay_status";
	public static final String JOB_HELP_FOR = "job_help_for";

	public static final String JOB_DRIVER_NOTE =  "job_driver_note";
 	public static final String JOB_SUPERVISOR_NOTE =  "job_supervisor_note";
 	public static final String JOB_SITE_MAP =  "job_site_map";
 	/**
 	 * Declared INTEGER, while the note text itself is TEXT.
 	 */
 	public static final String JOB_DRIVER_NOTE_STATUS =  "job_driver_note_status";
 	// New status for sidewalk salting 
 	public static final String JOB_SIDEWALK_SALTING_PERC =  "job_sidewalk_salting_perc";
	public static final String JOB_ESTIMATED_SIDEWALK_SALTING_TIME =  "job_estimated_sidewalk_salting_time";



	/**
	 * Each column is written as name + type, joined by COMMA_SEP. To add one, put a COMMA_SEP
	 * after job_estimated_sidewalk_salting_time, append the new name and type, and leave no comma
	 * before RIGHT_BRACKET. Neither job_id nor job_internal_id is a key. The statement has no IF
	 * NOT EXISTS, so running it when the jobs table exists raises an SQLite error, and editing it
	 * does not alter an existing table.
	 */
	public static String CREATE_JOBS_TABLE = "create table " + JOBS_TABLE
			+ LEFT_BRACKET + JOB_ID + TYPE_INT + COMMA_SEP + JOB_NAME + TYPE_STRING
			+ COMMA_SEP + JOB_STATUS + TYPE_STRING + COMMA_SEP + JOB_STATUS_ID
			+ TYPE_INT + COMMA_SEP + JOB_ADDRESS + TYPE_STRING + COMMA_SEP
			+ JOB_ROUTE_ID + TYPE_INT +COMMA_SEP+JOB_DELETED+TYPE_INT+COMMA_SEP+JOB_HELP_DRIVER_ID+TYPE_STRING+COMMA_SEP+JOB_SUBSTITUTION_FOR_DRIVER_ID+TYPE_STRING+
			COMMA_SEP+JOB_HELP_BY_DRIVER_NAME+TYPE_STRING+COMMA_SEP+JOB_IsBrine_selected+TYPE_INT+COMMA_SEP+JOB_SUBSTITUTION_FOR_DRIVER_NAME+TYPE_STRING+COMMA_SEP+JOB_NEWLY_ADDED + TYPE_INT

			+ COMMA_SEP + JOB_SHOW_PLOW + TYPE_INT +COMMA_SEP+JOB_SHOW_SALT+TYPE_INT+COMMA_SEP+JOB_SHOW_SHOVEL+TYPE_INT+COMMA_SEP+JOB_SHOW_SHOW_SIDEWALKSALT+TYPE_INT
			+COMMA_SEP+JOB_SUBSTITUTION_by_DRIVER_ID+TYPE_INT+COMMA_SEP+JOB_SUBSTITUTION_by_DRIVER_NAME+TYPE_STRING

			+ COMMA_SEP + JOB_PEC_UPLOAD_STATUS
			+ TYPE_INT + COMMA_SEP + JOB_PLOW
			+ TYPE_INT + COMMA_SEP + JOB_SHOVEL
			+ TYPE_INT + COMMA_SEP + JOB_SALT
			+ TYPE_INT + COMMA_SEP + JOB_SIDEWALK_SALTING
			+ TYPE_INT + COMMA_SEP + JOB_CHECK
			+ TYPE_INT + COMMA_SEP + JOB_SUPERVISOR_VISITED
			+ TYPE_INT + COMMA_SEP + JOB_PARKING_INCHES
			+ TYPE_REAL + COMMA_SEP + JOB_SIDEWALK_INCHES
			+ TYPE_REAL + COMMA_SEP + JOB_TIME_In
			+ TYPE_STRING + COMMA_SEP + JOB_TIME_OUT
			+ TYPE_STRING + COMMA_SEP + JOB_VERSION
			+ TYPE_REAL + COMMA_SEP + JOB_SALT_ID
			+ TYPE_INT + COMMA_SEP + JOB_INTERNAL_ID
			+ TYPE_INT + COMMA_SEP + JOB_DRIVER_ID
			+ TYPE_INT + COMMA_SEP + JOB_HELP_FOR
			+ TYPE_INT + COMMA_SEP + JOB_LATITUDE
			+ TYPE_REAL + COMMA_SEP + JOB_LONGITUDE
			+ TYPE_REAL + COMMA_SEP + JOB_ESTIMATED_PLOW_TIME
			+ TYPE_REAL + COMMA_SEP + JOB_ESTIMATED_SALT_TIME
			+ TYPE_REAL + COMMA_SEP + JOB_ESTIMATED_SHOVEL_TIME
			+ TYPE_REAL

			+ COMMA_SEP + JOB_DESCRIPTION + TYPE_STRING + COMMA_SEP
			+ JOB_LOCATION_TYPE + TYPE_STRING + COMMA_SEP + JOB_SERVICE_LEVEL +TYPE_STRING+COMMA_SEP+JOB_HISTORY+TYPE_INT+COMMA_SEP


			+ JOB_PLOW_PERC + TYPE_STRING +COMMA_SEP
			+ JOB_DRIVER_NAME+ TYPE_STRING +COMMA_SEP
			+ JOB_SALT_PERC + TYPE_STRING +COMMA_SEP
			+ JOB_SHOVEL_PERC +  TYPE_STRING +COMMA_SEP
			+ JOB_SWSALT_PERC + TYPE_STRING +COMMA_SEP
			+ JOB_APPROVE_FOR_PAY_STATUS + TYPE_STRING +COMMA_SEP
                        + JOB_DRIVER_NOTE + TYPE_STRING +COMMA_SEP
                        + JOB_DRIVER_NOTE_STATUS + TYPE_INT  +COMMA_SEP
                        + JOB_SUPERVISOR_NOTE + TYPE_STRING +COMMA_SEP
                        + JOB_SITE_MAP + TYPE_STRING +COMMA_SEP
                        + JOB_SIDEWALK_SALTING_PERC + TYPE_INT +COMMA_SEP
						+ JOB_ESTIMATED_SIDEWALK_SALTING_TIME + TYPE_REAL

			+ RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Jobs Route table
	 */
	public static final String DRIVER_ROUTE_LIST_TABLE = " driver_route_list_table ";
	public static final String DRIVER_ROUTE_ID = "driver_route_id";
	public static final String DRIVER_ROUTE_STATUS = "driver_route_status";
	/**
	 * Declared near the top but placed second to last in the CREATE statement, just before
	 * driver_route_sp_status.
	 */
	public static final String DRIVER_ROUTE_OMW_STATUS = "driver_route_omw_status";
	public static final String DRIVER_ROUTE_EVENT_ID = "driver_route_event_id";
	public static final String DRIVER_ROUTE_SHOVELVERS_ACTIVITED = "driver_route_shovelers_activited";
	/**
	 * The date, current date and clock in and out columns are DATE, so they get NUMERIC affinity.
	 */
	public static final String DRIVER_ROUTE_OMW_DATE = "driver_route_omw_date";
	public static final String DRIVER_ROUTE_SP_DATE = "driver_route_sp_date";
	public static final String DRIVER_ROUTE_TEMP = "driver_route_temp";
	public static final String DRIVER_ROUTE_CURRENT_DATE = "driver_route_current_date";
	public static final String DRIVER_ROUTE_SAVE_STATUS = "driver_route_save_status";
	/**
	 * Brine used and salt are REAL quantities, while brine type is TEXT.
	 */
	public static final String DRIVER_ROUTE_BRINE_USED = "driver_route_brine_used";
	public static final String DRIVER_ROUTE_BRINE_TYPE = "driver_route_brine_type";
	public static final String DRIVER_ROUTE_SALT = "driver_route_salt";
	public static final String DRIVER_ROUTE_CONTACT = "driver_route_contact";
	public static final String DRIVER_ROUTE_CLOCK_IN = "driver_route_clock_in";
	public static final String DRIVER_ROUTE_CLOCK_OUT = "driver_route_clock_out";
	/**
	 * The approved pay value and its status are both INTEGER.
	 */
	public static final String DRIVER_ROUTE_APPROVED_PAY = "driver_route_approved_pay";
	public static final String DRIVER_ROUTE_APPROVED_PAY_STATUS = "driver_route_approved_pay_status";
	public static final String DRIVER_ROUTE_LAT = "driver_route_lat";
	public static final String DRIVER_ROUTE_LONG = "driver_route_long";
	public static final String DRIVER_ROUTE_SP_STATUS = "driver_route_sp_status";

	/**
	 * Twenty-one columns with no key. driver_route_sp_status is last, with no separator before the
	 * closing bracket, and SELECT * follows this order rather than the declaration order.
	 */
	public static String CREATE_DRIVER_ROUTE_LIST_TABLE = "create table "
			+ DRIVER_ROUTE_LIST_TABLE + LEFT_BRACKET + DRIVER_ROUTE_ID + TYPE_INT
			+ COMMA_SEP + DRIVER_ROUTE_STATUS + TYPE_STRING + COMMA_SEP
			+ DRIVER_ROUTE_EVENT_ID + TYPE_INT + COMMA_SEP
			+ DRIVER_ROUTE_SHOVELVERS_ACTIVITED + TYPE_INT + COMMA_SEP
			+ DRIVER_ROUTE_OMW_DATE + TYPE_DATE + COMMA_SEP
			+ DRIVER_ROUTE_SP_DATE + TYPE_DATE + COMMA_SEP
			+ DRIVER_ROUTE_TEMP + TYPE_REAL + COMMA_SEP
			+ DRIVER_ROUTE_CURRENT_DATE + TYPE_DATE + COMMA_SEP
			+ DRIVER_ROUTE_SAVE_STATUS + TYPE_INT + COMMA_SEP 
			+ DRIVER_ROUTE_BRINE_USED + TYPE_REAL + COMMA_SEP
			+ DRIVER_ROUTE_BRINE_TYPE + TYPE_STRING + COMMA_SEP
			+ DRIVER_ROUTE_SALT + TYPE_REAL + COMMA_SEP
			+ DRIVER_ROUTE_CONTACT + TYPE_STRING + COMMA_SEP
			+ DRIVER_ROUTE_CLOCK_IN + TYPE_DATE + COMMA_SEP
			+ DRIVER_ROUTE_CLOCK_OUT + TYPE_DATE + COMMA_SEP
			+ DRIVER_ROUTE_APPROVED_PAY + TYPE_INT + COMMA_SEP
			+ DRIVER_ROUTE_APPROVED_PAY_STATUS + TYPE_INT + COMMA_SEP
			+ DRIVER_ROUTE_LAT + TYPE_REAL + COMMA_SEP
			+ DRIVER_ROUTE_LONG + TYPE_REAL +COMMA_SEP
			+ DRIVER_ROUTE_OMW_STATUS + TYPE_INT +COMMA_SEP
			+ DRIVER_ROUTE_SP_STATUS + TYPE_INT
			+ RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Helper table
	 */
	public static final String HELPER_TABLE = " helper ";
	/**
	 * Both helper column names are padded with spaces on each side.
	 */
	public static final String HELPER_JOB_INTERNAL_ID = " helper_job_internal_id ";
	public static final String HELPER_DRIVER_ID = " helper_driver_id ";

	/**
	 * With the padding, this joins to "create table  helper  ( helper_job_internal_id  INTEGER,
	 * helper_driver_id  INTEGER);", which SQLite parses as two integer columns.
	 */
	public static String CREATE_HELPER_TABLE = "create table " + HELPER_TABLE
			+ LEFT_BRACKET + HELPER_JOB_INTERNAL_ID + TYPE_INT + COMMA_SEP + HELPER_DRIVER_ID + TYPE_INT  + RIGHT_BRACKET + SEMICOLUMN;


	/*
	 * String constants for Saltlist table
	 */
	public static final String SALT_LIST_TABLE = " saltlist ";
	public static final String SALT_LIST_ID = "saltlist_id";
	public static final String SALT_LIST_JOB_ID = "saltlist_job_id";
	public static final String SALT_LIST_NAME = "saltlist_name";
	/**
	 * Declared TEXT, while the other salt list ids are INTEGER.
	 */
	public static final String SALT_LIST_NULLABLE_ID = "saltlist_nullable_id";
	public static final String SALT_LIST_QUANTITY = "saltlist_quantity";
	public static final String SALT_LIST_STATUS = "saltlist_status";
	public static final String SALT_LIST_ROUTE_ID = "saltlist_route_id";

	/**
	 * Seven columns with no key. saltlist_quantity is REAL, so partial amounts keep their
	 * decimals.
	 */
	public static String CREATE_SALT_LIST_TABLE = "create table "
			+ SALT_LIST_TABLE + LEFT_BRACKET + SALT_LIST_ID + TYPE_INT + COMMA_SEP
			+ SALT_LIST_JOB_ID + TYPE_INT + COMMA_SEP + SALT_LIST_NAME
			+ TYPE_STRING + COMMA_SEP + SALT_LIST_NULLABLE_ID + TYPE_STRING
			+ COMMA_SEP + SALT_LIST_QUANTITY + TYPE_REAL + COMMA_SEP
			+ SALT_LIST_STATUS + TYPE_INT + COMMA_SEP + SALT_LIST_ROUTE_ID + TYPE_INT + RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Drivers table
	 */
	public static final String DRIVERS_TABLE = " drivers ";
	/**
	 * Padded names. After trimming, " driver_name " is spelled the same as the login table's
	 * driver_name, but the two belong to different tables.
	 */
	public static final String DRIVERS_ID = " driver_id ";
	public static final String DRIVERS_NAME = " driver_name ";

	public static String CREATE_DRIVER_TABLE = "create table " + DRIVERS_TABLE
			+ LEFT_BRACKET + DRIVERS_ID + TYPE_INT + COMMA_SEP + DRIVERS_NAME+ TYPE_STRING  + RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Images table
	 */
	public static final String IMAGES_TABLE = " images ";
	/**
	 * SQLite identifiers are case-insensitive, so mixed-case names such as images_jobId and
	 * images_Lat match any letter case in SQL text.
	 */
	public static final String IMAGES_PHOTO = "images_photo";
	public static final String IMAGES_JOD_ID = "images_jobId";
	public static final String IMAGES_ROUTE_ID = "images_routeId";
	public static final String IMAGES_TIME = "images_time";
	public static final String IMAGES_LAT = "images_Lat";
	public static final String IMAGES_LONG = "images_Long";
	public static final String IMAGES_STATUS = "images_status";
	public static final String IMAGES_ID = "images_id";
	public static final String IMAGES_TYPE = "images_type";
	public static final String IMAGES_CASE_ID = "images_case_Id";
	public static final String IMAGES_CASE_STATUS = "images_case_status";
	public static final String IMAGES_CHECK_TYPE = "images_check_type";
	public static final String IMAGES_CREW_TYPE = "images_crew_type";
	public static final String IMAGES_CREW_ID = "images_crew_id";

	/**
	 * images_id is the rowid alias, so an insert without it gets a new id even though it sits
	 * mid-list. " BLOB " gives "images_photo BLOB , ", which SQLite accepts, and BLOB affinity
	 * stores bytes as given.
	 */
	public static String CREATE_IMAGES_TABLE = "create table " + IMAGES_TABLE
			+ LEFT_BRACKET + IMAGES_JOD_ID + TYPE_INT + COMMA_SEP + IMAGES_ROUTE_ID
			+ TYPE_INT + COMMA_SEP + IMAGES_PHOTO + " BLOB " + 
			 COMMA_SEP+ IMAGES_TIME + TYPE_DATE + COMMA_SEP +
			 IMAGES_LAT + TYPE_REAL + COMMA_SEP + IMAGES_LONG +
			 TYPE_REAL + COMMA_SEP + IMAGES_STATUS +
			 TYPE_INT + COMMA_SEP +IMAGES_ID+ TYPE_PK + COMMA_SEP
			 + IMAGES_TYPE +TYPE_STRING + COMMA_SEP + IMAGES_CASE_ID+TYPE_INT+COMMA_SEP
			 + IMAGES_CASE_STATUS +TYPE_INT + COMMA_SEP+ IMAGES_CHECK_TYPE+TYPE_STRING + COMMA_SEP +
            IMAGES_CREW_TYPE+TYPE_STRING + COMMA_SEP+IMAGES_CREW_ID+TYPE_INT +RIGHT_BRACKET + SEMICOLUMN;

	/*
	 * String constants for Brine module
	 */

	public static final String BRINE_ID = "brine_id";
	public static final String BRINE_NAME = "brine_name";

	private static final String SELECT = "Select ";

	/**
	 * Joins to "create table  brine  (brine_id INTEGER, brine_name TEXT);".
	 */
	public static String CREATE_BRINE_TABLE = CREATE_TABLE+BRINE_INFO_TABLE+LEFT_BRACKET+BRINE_ID+TYPE_INT+ COMMA_SEP +
			BRINE_NAME +TYPE_STRING+RIGHT_BRACKET+SEMICOLUMN;

	/**
	 * The only constructor, and private, so code outside this class cannot create instances.
	 */
	private DriverAppDataBaseUtility() {
		// Do nothing
		
	}

	/*
	 * String constants for Cases Table
	 */
	public static final String CASES_TABLE = " cases ";
	public static final String CASES_ID = "case_id";
	public static final String CASES_NUMBER = "case_number";
	public static final String CASES_OWNER = "case_owner";
	public static final String CASES_TYPE = "case_type";
	public static final String CASES_STATUS = "case_status";
	public static final String CASES_NEWLY_ADD = "case_newly_add";
	public static final String CASES_LOCATION = "case_location";
	public static final String CASES_description = "case_description";
	public static final String CASES_DRIVER_NAME = "case_driver_name";
	public static final String CASES_SUPERVISOR_NAME = "case_supervisor_name";
	public static final String CASES_EVENT_ID = "case_event_id";
	public static final String CASES_JOB_ID = "case_job_id";
	public static final String CASES_ADDRESS = "case_address";
	public static final String CASES_TITLE = "case_title";
	public static final String CASES_DATE = "case_date";
	public static final String CASES_UPDATE_CASESTATUS = "update_casestatus";
	public static final String CASES_EVENT_NAME = "case_event_name";
	public static final String CASES_STORM_NAME ="case_storm_name";
	/**
	 * Same spelling as the comments table's eta_time column, and both are INTEGER.
	 */
	public static final String CASES_ETA_TIME = "eta_time";
	public static final String CASE_updated_status_uploaded = "case_updated_status";
	public static final String CASES_Priority= "cases_Priority";

	/**
	 * Declared INTEGER, while case_number is TEXT.
	 */
	public static final String CASES_JOB_NUMBER= "case_job_number";
	public static final String CASES_SUMMARY= "case_summary";

	/**
	 * case_type is declared fourth above but placed near the end of this statement, and
	 * case_updated_status is last. SELECT * follows this statement's order. case_id has no key, so
	 * duplicate ids are stored as separate rows.
	 */
	public static String CREATE_CASES_TABLE = "create table " + CASES_TABLE + 
			LEFT_BRACKET 
			+ CASES_ID + TYPE_INT + COMMA_SEP 
			+ CASES_NUMBER + TYPE_STRING +  COMMA_SEP  
			+ CASES_OWNER + TYPE_STRING + COMMA_SEP
			+ CASES_STATUS+ TYPE_STRING + COMMA_SEP 
			+ CASES_LOCATION + TYPE_STRING + COMMA_SEP
			+CASES_description + TYPE_STRING + COMMA_SEP 
			+CASES_DRIVER_NAME + TYPE_STRING + COMMA_SEP 
			+CASES_SUPERVISOR_NAME + TYPE_STRING + COMMA_SEP 
			+CASES_NEWLY_ADD+ TYPE_INT + COMMA_SEP  
			+CASES_EVENT_ID + TYPE_INT + COMMA_SEP
			+CASES_JOB_ID+ TYPE_INT +COMMA_SEP
			+CASES_ADDRESS+ TYPE_STRING +COMMA_SEP
			+CASES_TITLE+ TYPE_STRING +COMMA_SEP
			+CASES_DATE+ TYPE_DATE +COMMA_SEP
			+CASES_UPDATE_CASESTATUS+TYPE_INT +COMMA_SEP
			+CASES_ETA_TIME+TYPE_INT +COMMA_SEP
			+CASES_EVENT_NAME+TYPE_STRING +COMMA_SEP
			+CASES_STORM_NAME+TYPE_STRING +COMMA_SEP
			+CASES_Priority+TYPE_STRING +COMMA_SEP
			+CASES_TYPE+ TYPE_STRING +COMMA_SEP
			+CASES_JOB_NUMBER+ TYPE_INT +COMMA_SEP
			+CASES_SUMMARY + TYPE_STRING +COMMA_SEP
			+CASE_updated_status_uploaded+TYPE_INT 
			+ RIGHT_BRACKET 
			+ SEMICOLUMN;
	
	
	/*
	 *  Casses images table
	 */
	public static final String CASES_IMAGES_TABLE = " casesImages ";
	/**
	 * The trailing space matters because CREATE_CASES_IMAGES_TABLE appends "BLOB" with no leading
	 * space. " image_photo " + "BLOB" gives " image_photo BLOB", while an unpadded name would
	 * merge with the type into one word.
	 */
	public static final String CASES_IMAGES_PHOTO = " image_photo ";
	public static final String CASES_IMAGES_ID = " image_id ";
	public static final String CASES_IMAGES_TIME = " image_time ";
	public static final String CASES_IMAGES_STATUS = " image_status ";
	/**
	 * Spelled like the cases table's case_id, and declared with no foreign key. Rows are linked
	 * only by equal values.
	 */
	public static final String CASES_IMAGES_CASE_ID = " case_id ";

	/**
	 * Seven columns. image_id is a plain INTEGER rather than TYPE_PK, so SQLite does not assign it
	 * here as it does for images_id.
	 */
	public static String CREATE_CASES_IMAGES_TABLE = "create table " + CASES_IMAGES_TABLE
			+ LEFT_BRACKET
			+ CASES_IMAGES_ID + TYPE_INT + COMMA_SEP
			+ CASES_IMAGES_CASE_ID + TYPE_INT + COMMA_SEP
			+ CASES_IMAGES_PHOTO + "BLOB" + 
			COMMA_SEP+CASES_IMAGES_TIME + TYPE_DATE + COMMA_SEP+ 
			CASES_IMAGES_LAT + TYPE_REAL + COMMA_SEP + 
			CASES_IMAGES_LONG +TYPE_REAL + COMMA_SEP + 
			CASES_IMAGES_STATUS + TYPE_INT +
			RIGHT_BRACKET + SEMICOLUMN;
	
	/*
	 * comments table and columns
	 */
	
	public static final String COMMENTS_TABLE = "comments_table";
	
	public static final String COMMENT_MESSAGE_ID = "message_id";
	public static final String COMMENT_CASE_ID = "comment_case_id";
	public static final String COMMENT_TEXT_MSG = "text_msg";
	public static final String COMMENT_DATE = "comment_date";
	public static final String COMMENTS_EMP_NAME = "emp_name";
	public static final String COMMENTS_NEW_COMMENT_STATUS = "newcomment_status";
	public static final String COMMENTS_SEND_NOTIFICATION = "comment_send_Notification";
	public static final String COMMENTS_CASE_LOCATION = "comment_case_location";
	/**
	 * Shares the eta_time spelling with CASES_ETA_TIME. Each belongs to its own table.
	 */
	public static final String COMMENTS_ETA_TIME = "eta_time";
	public static final String COMMENTS_UPLOAD_STATUS = "uploadstatus";
	/**
	 * Names the column comments_time, declared TEXT as the last column of the comments table.
	 */
	public static final String COMMENTS_TYPE = "comments_time";
	public static final String COMMENTS_START_TEXT_STATUS = "start_text";
	public static final String COMMENTS_ETA_TEXT_STATUS = "eta_text";
	public static final String COMMENTS_FINISHED_TEXT_STATUS = "finished_text";

	
	/**
	 * The comments table name has no padding, so CREATE_TABLE's trailing space alone separates it:
	 * "create table comments_table (message_id INTEGER PRIMARY KEY, ...". message_id is the rowid
	 * alias.
	 */
	public static String CREATE_COMMENTS_TABLE = CREATE_TABLE +COMMENTS_TABLE
			+ LEFT_BRACKET
			+ COMMENT_MESSAGE_ID+ TYPE_PK +COMMA_SEP
			+ COMMENT_CASE_ID+ TYPE_INT +COMMA_SEP 
			+ COMMENT_TEXT_MSG+ TYPE_STRING +COMMA_SEP 
			+ COMMENT_DATE+ TYPE_DATE +COMMA_SEP 
			+ COMMENTS_EMP_NAME+ TYPE_STRING +COMMA_SEP
			+ COMMENTS_NEW_COMMENT_STATUS+ TYPE_INT +COMMA_SEP
			+ COMMENTS_SEND_NOTIFICATION+ TYPE_INT +COMMA_SEP
			+ COMMENTS_CASE_LOCATION+ TYPE_STRING +COMMA_SEP
			+ COMMENTS_ETA_TIME+ TYPE_INT +COMMA_SEP
			+ COMMENTS_UPLOAD_STATUS+ TYPE_INT +COMMA_SEP
			+ COMMENTS_TYPE+TYPE_STRING
			+ RIGHT_BRACKET + SEMICOLUMN;
	
	/*
	 * Site map images table
	 */
	public static final String SITE_LOCATION_IMAGES_TABLE = " siteimages ";
	public static final String SITE_LOCATION_MAP_IMAGES = "location_map_images";
	public static final String SITE_LOCATION_MAP_JOB_ID = "location_job_id";
	public static final String SITE_MAP_LOCATION_ID = "site_map_id";

	/**
	 * Joins to "create table  siteimages  (location_job_id INTEGER, location_map_images BLOB ,
	 * site_map_id INTEGER PRIMARY KEY);". site_map_id gets an automatic id when an insert omits
	 * it.
	 */
	public static String CREATE_LOCATION_MAP_IMAGES = "create table " + SITE_LOCATION_IMAGES_TABLE
			+ LEFT_BRACKET
			+ SITE_LOCATION_MAP_JOB_ID + TYPE_INT + COMMA_SEP
			+ SITE_LOCATION_MAP_IMAGES + " BLOB " + COMMA_SEP
			+ SITE_MAP_LOCATION_ID + TYPE_PK +
			RIGHT_BRACKET + SEMICOLUMN;


}
