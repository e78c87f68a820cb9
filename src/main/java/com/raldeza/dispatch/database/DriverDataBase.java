/*
 * SQLite helper for the driver app's local store: on first creation it runs twelve CREATE
 * statements held in DriverAppDataBaseUtility, and any version change drops the tables named in
 * dropTables and recreates them, so stored rows are lost. Callers must call openDatabase before
 * any read or write method, because every query, insert, update and delete goes through the shared
 * sqliteDatabase field, and call closeDatabase when done. The list variants of insert, update and
 * delete wrap their per-row calls in one outer transaction. deleteDataFromAllTables logs the
 * driver out by resetting login_status and emptying every other table.
 */
package com.raldeza.dispatch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DriverDataBase extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which discards the data in every
     * listed table.
     */
    public static final int DATABASE_VERSION = 43;
    public static final String DRIVER_DATABASE = "driver.db";
    /**
     * Set by openDatabase and reset to null by closeDatabase; the data methods dereference it
     * without a check, so calling them outside that window throws NullPointerException.
     */
    private SQLiteDatabase sqliteDatabase;

    public DriverDataBase(Context context) {
        super(context, DRIVER_DATABASE, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DriverAppDataBaseUtility.CREATE_LOGIN_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_STROMS_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_EVENTS_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_DRIVER_ROUTE_LIST_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_JOBS_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_IMAGES_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_SALT_LIST_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_LOCATION_MAP_IMAGES);
        db.execSQL(DriverAppDataBaseUtility.CREATE_CASES_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_COMMENTS_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_BRINE_TABLE);
        db.execSQL(DriverAppDataBaseUtility.CREATE_TIME_STMP_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets onCreate build the tables afresh from the current CREATE statements;
        // no rows are migrated.
        dropTables(db);
        onCreate(db);
    }

    private void dropTables(SQLiteDatabase Database) {
        Database.execSQL("drop table if exists  login ");
        Database.execSQL("drop table if exists  stroms ");
        Database.execSQL("drop table if exists  events ");
        Database.execSQL("drop table if exists  driver_route_list_table ");
        Database.execSQL("drop table if exists  jobs ");
        Database.execSQL("drop table if exists  images ");
        Database.execSQL("drop table if exists  saltlist ");
        Database.execSQL("drop table if exists  siteimages ");
        Database.execSQL("drop table if exists  cases ");
        Database.execSQL("drop table if exists comments_table");
        Database.execSQL("drop table if exists  brine ");
        Database.execSQL("drop table if exists  time_stmp ");
    }

    public void openDatabase() {
        sqliteDatabase = this.getWritableDatabase();
    }

    /**
     * Nulling the field after closing makes a second call a no-op.
     */
    public synchronized void closeDatabase() {
        if (sqliteDatabase != null) {
            sqliteDatabase.close();
            sqliteDatabase=null;
        }
    }

    public List<Long> insertData(List<ContentValues> contentValues, String tableName) {
        // The nested insertData calls open nested transactions, so nothing is committed until this
        // outer one is marked successful. A thrown SQLException rolls back every row and returns
        // the ids gathered so far. SQLiteDatabase.insert reports a failed row as -1 instead of
        // throwing, so such rows appear as -1 in the list without rolling back the rest.
        sqliteDatabase.beginTransaction();
        List<Long> idList = new ArrayList<>();
        try {
            for (ContentValues content : contentValues) {
                idList.add(insertData(content, tableName));
            }
            sqliteDatabase.setTransactionSuccessful();
        }catch (SQLException sqlException){
            sqlException.printStackTrace();
        }finally {
            sqliteDatabase.endTransaction();
        }
        return  idList;
    }

    public long insertData(ContentValues contentValues, String tableName) {
        sqliteDatabase.beginTransaction();
        // Returns the new row id, or -1 if the insert failed.
        long id = sqliteDatabase.insert(tableName, null, contentValues);
        sqliteDatabase.setTransactionSuccessful();
        sqliteDatabase.endTransaction();
        return id;
    }

    /**
     * No bind arguments, so any values must already be in the query text; the caller owns and must
     * close the returned cursor.
     */
    public Cursor getData(String query) {
        return sqliteDatabase.rawQuery(query, null);
    }

    public Cursor selectData(String query, String[] value) {
        return sqliteDatabase.rawQuery(query, value);
    }

    public Cursor getData(String tableName, String[] tableColumns) {
        Cursor cursor = sqliteDatabase.query(tableName, tableColumns, null, null, null, null, null);
        return cursor;
    }

    public Cursor getColumnFromTable(String tableName, String[] tableColumns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = sqliteDatabase.query(tableName, tableColumns, selection, selectionArgs, groupBy, having, orderBy);
        return cursor;
    }

    public long updateData(ContentValues contentValues, String tableName) {
        // A null where clause updates every row of the table; the returned value is the number of
        // rows changed, not an id.
        return updateData(contentValues, tableName, null, null);
    }

    // update the data in table but also according to where condition
    public long updateData(ContentValues contentValues, String tableName, String whereClause, String[] value) {
        sqliteDatabase.beginTransaction();
        try {
            long updatedId = sqliteDatabase.update(tableName, contentValues, whereClause, value);
            sqliteDatabase.setTransactionSuccessful();
            return updatedId;
        } finally {
            sqliteDatabase.endTransaction();
        }
    }

    /**
     * Every ContentValues is applied with the same where clause and arguments, so for the same
     * rows each later entry overwrites the columns of earlier ones; all updates share one
     * transaction.
     */
    public void updateData(List<ContentValues> contentValues, String tableName, String whereClause, String[] value) {
        sqliteDatabase.beginTransaction();
        try {
            for (ContentValues content : contentValues) {
                updateData(content, tableName, whereClause, value);
            }
            sqliteDatabase.setTransactionSuccessful();
        }catch (SQLException sqlException){
            sqlException.printStackTrace();
        }finally {
            sqliteDatabase.endTransaction();
        }

    }

    /**
     * A null where clause deletes every row; the returned value is the count of rows removed.
     */
    public long deleteData(String tableName) {
        int id = sqliteDatabase.delete(tableName, null, null);
        return id;
    }

    // delete data with the table name according to where condition
    public long deleteData(String tableName, String whereClause, String[] value) {
        int id = sqliteDatabase.delete(tableName, whereClause, value);
        return id;
    }

    /**
     * The where clause must contain exactly one ? placeholder: the one-element array is reused and
     * refilled per value. For values [4, 9] it runs two deletes, binding "4" and then "9", inside
     * one transaction.
     */
    public void deleteMultipleData(String tableName, String whereClause, List<Integer> values){
        int index = 1;
        sqliteDatabase.beginTransaction();
        String[] deleteId= new String[index];
        try{
            Iterator<Integer> iterator = values.iterator();
            while (iterator.hasNext()){
                deleteId[index-1] = String.valueOf(iterator.next());
                deleteData(tableName, whereClause, deleteId);
            }
            sqliteDatabase.setTransactionSuccessful();
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            sqliteDatabase.endTransaction();
        }

    }

    // delete data with the table name but also according to where condition
    public long deleteData(String tableName, String where) {
        return deleteData(tableName, where, null);

    }

    // log out in the login table and delete the data from all other tables
    public void deleteDataFromAllTables(){
        // Sets login_status to 0 on every row of the login table (no where clause); SQLite ignores
        // the spaces around the table name.
        ContentValues loginContent = new ContentValues();
        loginContent.put("login_status", 0);
        updateData(loginContent, " login ");
        deleteDataFromTables();
    }

    // delete the data from all tables except the login table
    public void deleteDataFromTables(){
            // Lists every table from sqlite_master and empties each one whose name is not "login"
            // (compared ignoring case), so the login row survives for the next sign-in.
            Cursor tableCursor = getData("SELECT name FROM sqlite_master WHERE type='table'");
            tableCursor.moveToFirst();
            do{
                String tableName  = tableCursor.getString(tableCursor.getColumnIndex("name"));
                if (!tableName.equalsIgnoreCase(" login ".trim()))
                deleteData(tableName);

            }while (tableCursor.moveToNext());
        tableCursor.close();
    }
}
