/*
 * Request sent by UpdateApprovePay, carrying a Token, a RoutId and a Status flag.
 */
package com.raldeza.dispatch.pojomodels;

public class ApprovedPay {

    private String Token;
    private int RoutId;
    /**
     * Status defaults to false and RoutId to 0 when they are never set.
     */
    private boolean Status;

    public int getRoutId() {
        return RoutId;
    }

    public void setRoutId(int routId) {
        RoutId = routId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
