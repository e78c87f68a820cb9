// Stand-in for Google Maps' MapsInitializer: nothing to set up, as the stand-in draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
