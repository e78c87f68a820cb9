/*
 * Pairs an image string with an int task id through plain getters and setters. The string is
 * stored unchanged, and the task id reads 0 until it is set.
 */
package com.raldeza.dispatch.pojomodels;

public class SiteMapImages {
    private String Base64ImageString;
    private int TaskId;

    public String getBase64ImageString() {
        return Base64ImageString;
    }

    public void setBase64ImageString(String base64ImageString) {
        Base64ImageString = base64ImageString;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }
}
