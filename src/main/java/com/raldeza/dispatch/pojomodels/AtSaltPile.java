package com.raldeza.dispatch.pojomodels;

/**
 * Request for SaveAtSaltPile: the route and the time the driver logged in at the salt pile.
 */
public class AtSaltPile {
    private String Token;
    private int RoutId;
    private String Date;

    public void setToken(String token) {
        Token = token;
    }

    public void setRoutId(int routId) {
        RoutId = routId;
    }

    public void setDate(String date) {
        Date = date;
    }
}
