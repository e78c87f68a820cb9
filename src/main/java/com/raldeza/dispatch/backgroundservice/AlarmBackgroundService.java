package com.raldeza.dispatch.backgroundservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver of the 5-minute alarm set by DriverBaseActivity.startBackgroundAlarm (request code 111).
 * Despite the name it is a BroadcastReceiver, because the alarm fires a broadcast; each time it
 * starts BackgroundService, which pulls the latest data from the server.
 */
public class AlarmBackgroundService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent backgroundService = new Intent(context, BackgroundService.class);
		context.startService(backgroundService);
		Log.d("Alarm" , "AlarmBackgroundService on receive..");
	}

}
