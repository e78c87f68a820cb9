/*
 * Holds a token and a route id, both Strings. They are supplied together by the only constructor
 * and can be changed later through setters.
 */
package com.raldeza.dispatch.pojomodels;

public class RouteAdded {

    String RouteId;

    /**
     * Token comes first and routeId second. Both are Strings, so swapped arguments compile without
     * error. Because this is the only constructor, no no-arg construction is possible.
     */
    public RouteAdded(String token, String routeId) {
        Token = token;
        RouteId = routeId;
    }

    /**
     * Both fields are package-private, so other classes in this package can also read and write
     * them directly.
     */
    String Token;

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
