package com.raldeza.dispatch.pojomodels;

/**
 * Holds the token for the GetSnowInfo request, which sends it in the query string.
 */
public class AuthenticationData2 {
    private String Token;

    public String getToken() {
        return Token;
    }

    public AuthenticationData2(String token) {
        Token = token;
    }
}
