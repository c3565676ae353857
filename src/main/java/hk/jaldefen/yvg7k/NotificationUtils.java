package hk.jaldefen.yvg7k;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

/**
 * Encapsulation of all the methods related to notification
 * {@link #showStartedNotification(Context)}
 * {@link #showActivedNotification(Context)}
 * {@link #showOnChargerNotification(Context)}
 * {@link #clearNotification(int, Context)}
 * {@link #getTimeDelay(Context)}
 * 
 */
public abstract class NotificationUtils {

	/**
	 * Shows the alarm started notification
	 * 
	 * @param context context from where the notification is shown
	 */
	public static void showStartedNotification(Context context) {
		// Notification ids used by this class: 0 is waiting to activate, 1 is activated and 2 is
		// on charger. clearNotification and the cancel calls rely on these same numbers.
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		Intent notificationIntent = new Intent(context, AntiTheftAlarmActivity.class);
		notificationIntent.putExtra("cancelling", true);
		// With flags 0, an existing matching PendingIntent is reused as it is, and extras are not
		// part of that match.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		// Delay in milliseconds; integer division gives whole seconds for the ticker, so 10000
		// shows "10" and 2500 shows "2".
		int timeDelay = getTimeDelay(context);
		Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.waiting_to_activate))
				.setContentText(context.getString(R.string.tap_to_cancel)).setContentIntent(contentIntent)
				.setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(timeDelay / 1000 + context.getString(R.string.seconds_to_activate)).getNotification();

		// Id 0 is the one showActivedNotification cancels once the alarm is active.
		mNotificationManager.notify(0, notification);
	}

	/**
	 * Shows the actived notification and clears the started notification
	 * 
	 * @param context context from where the notification is shown
	 */
	public static void showActivedNotification(Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		// Remove the waiting notification first so both are never shown together.
		mNotificationManager.cancel(0);

		Intent notificationIntent = new Intent(context, AlarmActivity.class);
		notificationIntent.putExtra("cancelling", true);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		// Not auto cancelled, so it stays until id 1 is cancelled explicitly.
		Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.activated))
				.setContentText(context.getString(R.string.tap_to_stop)).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(context.getString(R.string.activated)).setContentIntent(contentIntent).getNotification();

		mNotificationManager.notify(1, notification);
	}

	/**
	 * Shows the on charger notification, which dismisses itself after ten
	 * seconds
	 * 
	 * @param context context from where the notification is shown
	 */
	public static void showOnChargerNotification(Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		Intent notificationIntent = new Intent(context, StartAlarmDummyActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.tap_to_activate)).setAutoCancel(true)
				.setContentText(context.getString(R.string.auto_dismiss)).setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(context.getString(R.string.leaving_the_phone))
				.getNotification();

		mNotificationManager.notify(2, notification);

		// The Handler posts to the calling thread's Looper; after 10000 ms (10 s) it removes id 2,
		// matching the auto dismiss text. Cancelling an id that is already gone does nothing.
		Handler myHandler = new Handler();
		myHandler.postDelayed(new Runnable() {
			public void run() {
				mNotificationManager.cancel(2);
			}
		}, 10000);
	}

	/**
	 * Get the time delay between setting the alarm and actually setting it on
	 * 
	 * @param context context from where the notification is shown
	 * @return int that represents the time delay to activate the alarm
	 */
	public static int getTimeDelay(Context context) {
		// Stored in milliseconds under "timeDelay"; 10000 (10 s) when unset. The value must have
		// been saved as an int, or getInt throws ClassCastException.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("timeDelay", 10000);
	}

	/**
	 * Clears the notification of the given id
	 * 
	 * @param id id of the notification
	 * @param context context from where the notification is shown
	 */
	public static void clearNotification(int id, Context context) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		mNotificationManager.cancel(id);
	}

}
