// Stand-in for Crashlytics (crash-reporting service): start does nothing; no reports are sent.
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void start(Context context) {
    }
}
