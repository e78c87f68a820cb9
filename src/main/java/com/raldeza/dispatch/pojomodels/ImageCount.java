/*
 * Request sent by GetImageCount with TaskId, Token and ImageType. Its shape matches ImageJobs, but
 * it is a separate class.
 */
package com.raldeza.dispatch.pojomodels;

public class ImageCount {
    private int TaskId; private String Token, ImageType;

    public int getTaskId() { return TaskId; }

    public void setTaskId(int taskId) { TaskId = taskId; }

    public String getToken() { return Token; }

    public void setToken(String token) { Token = token; }

    public String getImageType() { return ImageType; }

    public void setImageType(String imageType) { ImageType = imageType; }
}
