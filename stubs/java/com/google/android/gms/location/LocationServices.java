// Stand-in for Google Play services' LocationServices: the API token for GoogleApiClient and the
// SettingsApi that checks the location settings.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
