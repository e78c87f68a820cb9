package com.raldeza.dispatch.backgroundservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * This receiver starts DriverHereService whenever it is triggered,
 * so that DriverHereService can update server with current location of driver
 */
public class AlarmReciver extends BroadcastReceiver {

	/**
	 * Each broadcast starts DriverHereService, which takes one location reading and stops itself.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	
		Intent service1 = new Intent(context, DriverHereService.class);
		context.startService(service1);
		Log.d("Alarm" , "AlarmReciver on create..");
	}

}
