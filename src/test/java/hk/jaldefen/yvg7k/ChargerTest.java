/*
 * Follows the charger flow. The broadcast posts suggestion notification 2, which is removed by the
 * tenth second. A tap goes through StartAlarmDummyActivity, which starts the service and finishes
 * at once. Clicking the suggest-on-charge setting disables the receiver component.
 */
package hk.jaldefen.yvg7k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** Plugging in the charger suggests arming the alarm. */
@RunWith(RobolectricTestRunner.class)
public class ChargerTest {

	@Test
	public void chargerNotificationArmsAndTheCheckboxTogglesTheReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// Broadcasts are delivered only when the main looper runs.
		ShadowLooper.idleMainLooper();
		Notification suggestion = notifications.getNotification(2);
		assertNotNull(suggestion);
		// The suggestion is removed automatically within ten seconds.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertNull(notifications.getNotification(2));

		// The tap intent is read from the notification kept earlier, so it can be replayed after
		// the notification is removed.
		Intent tap = shadowOf(suggestion.contentIntent).getSavedIntent();
		Activity dummy = Robolectric.buildActivity(StartAlarmDummyActivity.class, tap).create().get();
		assertTrue(dummy.isFinishing());
		assertEquals(MotionDetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		Activity main = MainScreenTest.launch().get();
		// The receiver was enabled, since the broadcast reached it, so one click turns it off.
		main.findViewById(R.id.suggestOnCharge).performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AntiTheftReceiver.class)));
	}
}
