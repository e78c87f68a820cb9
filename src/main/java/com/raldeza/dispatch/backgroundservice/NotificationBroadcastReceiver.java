package com.raldeza.dispatch.backgroundservice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * GCM receiver. Hands every push (and registration) intent to DriverIntentService while holding a
 * wake lock; DriverIntentService releases it with completeWakefulIntent when it is done.
 */
public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Notification", "NotificationBroadcastReceiver " + intent.getAction());
        ComponentName component = new ComponentName(context.getPackageName(), DriverIntentService.class.getName());
        startWakefulService(context, intent.setComponent(component));
        // GCM sends ordered broadcasts; a result may only be set on those.
        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
