/*
 * Carries one picture as base64 text with the job, task or case it belongs to, where and when it
 * was taken, and the token, while two transient fields keep screen state. getByteArrayImages turns
 * the stored text back into a Bitmap on every call, so nothing decoded is cached.
 */
package com.raldeza.dispatch.pojomodels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Request of SaveJobImages and SaveCaseImages, and a picture shown on the image screens.
 * uploadedImageStatus and selected are screen state only.
 */
public class ImagesPojo {
    private int Id;
    private String Image;
    private int JobId;
    private int TaskId;
    private int CaseId;
    private String ImageTime;
    /**
     * Lat and Long default to 0.0 when never set, which is also a valid coordinate.
     */
    private double Lat;
    private double Long;
    private String ImageType;
    private String Token;
    /**
     * Transient, and 0 until a screen sets it.
     */
    private transient int uploadedImageStatus;
    private transient boolean selected;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getJobId() {
        return JobId;
    }

    public void setJobId(int jobId) {
        JobId = jobId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public void setImageTime(String imageTime) {
        ImageTime = imageTime;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getUploadedImageStatus() {
        return uploadedImageStatus;
    }

    public void setUploadedImageStatus(int uploadedImageStatus) {
        this.uploadedImageStatus = uploadedImageStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Decodes Image, which holds the picture as base64.
     */
    public Bitmap getByteArrayImages() {
        // Throws IllegalArgumentException when the text has bad base64 padding.
        byte[] bytes = Base64.decode(Image, Base64.DEFAULT);
        // Returns null when the bytes are not an image format BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
