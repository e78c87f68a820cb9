/*
 * Mutable holder for one job image record. It pairs an image string and a type string with
 * coordinates, an int date, an image id and a task id, each exposed through a plain getter and
 * setter with no conversion or checks.
 */
package com.raldeza.dispatch.pojomodels;

public class JobsImagesList {
    /**
     * ImageDate is an int, not a String or date type, so any date representation must already be
     * reduced to an integer by the caller.
     */
    private int ImageDate;
    private double Longitude;
    private int JobImageId;
    private String JobImagetype;
    /**
     * The image is held as a String exactly as given; nothing here encodes, decodes or checks its
     * content.
     */
    private String Base64ImageString;
    /**
     * Latitude and Longitude default to 0.0 when they are never set.
     */
    private double Latitude;
    /**
     * TaskId is a primitive int and reads 0 until set.
     */
    private int TaskId;

    public int getImageDate() {
        return ImageDate;
    }

    public void setImageDate(int imageDate) {
        ImageDate = imageDate;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public int getJobImageId() {
        return JobImageId;
    }

    public void setJobImageId(int jobImageId) {
        JobImageId = jobImageId;
    }

    public String getJobImagetype() {
        return JobImagetype;
    }

    public void setJobImagetype(String jobImagetype) {
        JobImagetype = jobImagetype;
    }

    public String getBase64ImageString() {
        return Base64ImageString;
    }

    public void setBase64ImageString(String base64ImageString) {
        Base64ImageString = base64ImageString;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }
}
