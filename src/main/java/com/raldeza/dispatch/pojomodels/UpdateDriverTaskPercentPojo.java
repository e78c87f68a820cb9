/*
 * Carries an int task id, a token and four Pct strings (SaltPct, PlowPct, ShovelPct, SwSaltPct)
 * through plain getters and setters.
 */
package com.raldeza.dispatch.pojomodels;

public class UpdateDriverTaskPercentPojo {

    /**
     * An int that reads 0 until setTaskId runs.
     */
    private int TaskId;



    /**
     * The Pct values are kept as strings, so no numeric parsing, range check or sum check happens
     * here; any text is accepted.
     */
    private String SaltPct;

    public String getSaltPct() {
        return SaltPct;
    }

    public void setSaltPct(String saltPct) {
        SaltPct = saltPct;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    private String Token;

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public String getPlowPct() {
        return PlowPct;
    }

    public void setPlowPct(String plowPct) {
        PlowPct = plowPct;
    }

    public String getShovelPct() {
        return ShovelPct;
    }

    public void setShovelPct(String shovelPct) {
        ShovelPct = shovelPct;
    }

    public String getSwSaltPct() {
        return SwSaltPct;
    }

    public void setSwSaltPct(String swSaltPct) {
        SwSaltPct = swSaltPct;
    }

    private String PlowPct;
    private String ShovelPct;
    private String SwSaltPct;

}
