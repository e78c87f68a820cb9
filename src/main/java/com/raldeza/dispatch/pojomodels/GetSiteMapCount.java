/*
 * Request shared by GetLocationMapImageCount and GetLocationMapImages, carrying TaskId and Token.
 */
package com.raldeza.dispatch.pojomodels;

public class GetSiteMapCount {
    private int TaskId; private String Token;

    public int getTaskId() { return TaskId; }

    public void setTaskId(int taskId) { TaskId = taskId; }

    public String getToken() { return Token; }

    public void setToken(String token) { Token = token; }
}
