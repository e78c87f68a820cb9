// Stand-in for Google Play services' LocationSettingsStates: the app reads the object but calls
// nothing on it.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    LocationSettingsStates() {
    }
}
