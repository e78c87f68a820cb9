// Stand-in for Google Play services' Status: a status code and, when the user can fix the problem,
// the screen that fixes it; startResolutionForResult opens that screen for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

public final class Status {
    private final int statusCode;
    private final Intent resolution;

    /** Used by the stand-in's SettingsApi; resolution is null when there is nothing to resolve. */
    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        if (resolution == null) {
            throw new IllegalStateException("Status " + statusCode + " has no resolution");
        }
        activity.startActivityForResult(new Intent(resolution), requestCode);
    }
}
