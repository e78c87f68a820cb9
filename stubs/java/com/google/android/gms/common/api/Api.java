// Stand-in for Google Play services' Api: a named token passed to GoogleApiClient.Builder.addApi
// (LocationServices.API, AppIndex.API).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    /** Used by the stand-in's LocationServices and AppIndex. */
    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
