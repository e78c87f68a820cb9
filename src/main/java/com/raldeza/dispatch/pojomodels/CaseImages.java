/*
 * Holds one image attached to a case, with its photo, time, position and status.
 */
package com.raldeza.dispatch.pojomodels;

import java.sql.Blob;

public class CaseImages {
    private int image_id;
    private int case_id;
    private String image_time;
    /**
     * image_lat and image_lang are floats, which keep about seven significant digits. A coordinate
     * near 43.5 is therefore stored in steps of roughly 0.000004 degrees.
     */
    private float image_lat;
    private float image_lang;
    private int image_status;
    /**
     * java.sql.Blob is a JDBC interface. This class only stores the Blob reference it is given and
     * reads no bytes from it.
     */
    private Blob image_photo;

    /**
     * The parameter order differs from the field order: image_photo comes third, after case_id,
     * and image_time precedes the two floats. Positional calls must follow this list, not the
     * field declarations.
     */
    public CaseImages(int image_id, int case_id, Blob image_photo, String image_time, float image_lat, float image_lang, int image_status){
        this.image_id = image_id;
        this.case_id = case_id;
        this.image_photo = image_photo;
        this.image_time = image_time;
        this.image_lat = image_lat;
        this.image_lang = image_lang;
        this.image_status = image_status;
    }

    public Blob getImage_photo() {
        return image_photo;
    }

    public void setImage_photo(Blob image_photo) {
        this.image_photo = image_photo;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public int getCase_id() {
        return case_id;
    }

    public void setCase_id(int case_id) {
        this.case_id = case_id;
    }

    public String getImage_time() {
        return image_time;
    }

    public void setImage_time(String image_time) {
        this.image_time = image_time;
    }

    public float getImage_lat() {
        return image_lat;
    }

    public void setImage_lat(float image_lat) {
        this.image_lat = image_lat;
    }

    public float getImage_lang() {
        return image_lang;
    }

    public void setImage_lang(float image_lang) {
        this.image_lang = image_lang;
    }

    public int getImage_status() {
        return image_status;
    }

    public void setImage_status(int image_status) {
        this.image_status = image_status;
    }
}
