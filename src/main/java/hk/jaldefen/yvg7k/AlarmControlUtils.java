/*
 * Two static entry points: arming hands off to MotionDetectorService, while triggering opens
 * AlarmActivity with the "triggered" extra that makes it ring and blink.
 */
package hk.jaldefen.yvg7k;

import android.content.Context;
import android.content.Intent;

/**
 * Encapsulation of the actions that arm and trigger the alarm
 * {@link #activateAlarm(Context)}
 * {@link #triggerAlarm(Context)}
 * 
 */
public abstract class AlarmControlUtils {

	/**
	 * Arms the alarm: starts the motion detector service, which activates it
	 * after the time delay
	 * 
	 * @param context context from where the alarm is armed
	 */
	public static void activateAlarm(Context context) {
		context.startService(new Intent(context, MotionDetectorService.class));
	}

	/**
	 * Opens the alarm screen as a new task, marked so that it rings
	 * 
	 * @param context context from where the alarm is triggered
	 */
	public static void triggerAlarm(Context context) {
		Intent intent = new Intent(context, AlarmActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an Activity, such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("triggered", true);
		context.startActivity(intent);
	}
}
