/*
 * Holds no state: each received broadcast simply posts the suggestion notification built by
 * NotificationUtils.
 */
package hk.jaldefen.yvg7k;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the power connected broadcast, enabled by the suggest on charge
 * setting: it offers to start the alarm
 * 
 */
public class AntiTheftReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationUtils.showOnChargerNotification(context);
	}
}
