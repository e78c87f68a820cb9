/*
 * Request sent by GetJobImages with TaskId, Token and ImageType. TaskId is 0 and the Strings are
 * null until set.
 */
package com.raldeza.dispatch.pojomodels;

public class ImageJobs {
    private int TaskId; private String Token, ImageType;

    public int getTaskId() { return TaskId; }

    public void setTaskId(int taskId) { TaskId = taskId; }

    public String getToken() { return Token; }

    public void setToken(String token) { Token = token; }

    public String getImageType() { return ImageType; }

    public void setImageType(String imageType) { ImageType = imageType; }
}
