/*
 * Wraps a single token string, null until set, with one getter and setter.
 */
package com.raldeza.dispatch.pojomodels;

public class StromsHistoryToken {

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
