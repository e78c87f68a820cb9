// Stand-in for Google Maps' UiSettings: the stand-in map draws no my-location button, so the
// setting is accepted and has no effect.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
