// Stand-in for Google Play services' App Indexing: only the API token the app passes to
// GoogleApiClient.Builder.addApi (the client is never connected).
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }
}
