/*
 * End-to-end tests of the alarm. Start on the main screen launches MotionDetectorService. After
 * the activation delay, the service swaps notification 0 for notification 1 and registers an
 * accelerometer listener; a strong enough shake then opens AlarmActivity. Time only moves when the
 * main looper is idled, so each test advances it explicitly.
 */
package hk.jaldefen.yvg7k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

/** Arm, cancel before activation, trigger, and stop the alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	private MediaPlayer player;

	@After
	public void disarm() {
		// These static flags outlive a test, so they are reset after each one to keep later tests
		// from starting armed or cancelled.
		MotionDetectorService.isRunning = false;
		MotionDetectorService.cancelNextLaunch = false;
	}

	/** Presses Start on the main screen, and runs the service that it starts. */
	private ServiceController<MotionDetectorService> pressStart() {
		ActivityController<AntiTheftAlarmActivity> main = MainScreenTest.launch();
		main.get().findViewById(R.id.startButton).performClick();
		assertTrue(main.get().isFinishing());
		main.pause().stop().destroy();
		// Robolectric only records the started service, so it is built from that intent and given
		// a start command by hand.
		Intent service = shadowOf(app).getNextStartedService();
		return Robolectric.buildService(MotionDetectorService.class, service).create().startCommand(0, 1);
	}

	private Intent tap(int notification) {
		// Returns the intent a tap would deliver, read from the PendingIntent inside the
		// notification.
		return shadowOf(notifications.getNotification(notification).contentIntent).getSavedIntent();
	}

	private void assertDisarmed(Activity alarm) {
		assertTrue(alarm.isFinishing());
		// Disarmed means three things: the screen is finishing, the service was stopped, and
		// notification 1 is gone.
		assertEquals(MotionDetectorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(notifications.getNotification(1));
	}

	@Test
	public void startArmsAfterTheTimeDelay() {
		// The accelerometer must exist before the service starts listening.
		new ShakeTest().addAccelerometer();
		pressStart();
		assertNotNull(notifications.getNotification(0));
		// After 9 seconds the alarm is not yet armed; the tenth second arms it.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertFalse(MotionDetectorService.isRunning);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(notifications.getNotification(0));
		assertNotNull(notifications.getNotification(1));
		assertTrue(MotionDetectorService.isRunning);
		assertEquals(1, shadowOf(ShakeTest.sensorManager()).getListeners().size());
	}

	@Test
	public void tappingTheWaitingNotificationKeepsItFromArming() {
		ServiceController<MotionDetectorService> service = pressStart();
		// Opening the main screen from the waiting notification makes the service stop itself at
		// the delay instead of arming.
		Robolectric.buildActivity(AntiTheftAlarmActivity.class, tap(0)).setup();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertFalse(MotionDetectorService.isRunning);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertNull(notifications.getNotification(1));
	}

	@Test
	public void motionWhileArmedRingsAfterTheSoundDelayUntilStopped() {
		// Threshold 600, a 3000 ms sound delay and half volume are all checked below.
		MainScreenTest.prefs().edit().putInt("forceThreshold", 600).putInt("timeDelaySound", 3000).putInt("volume", 50)
				.putString("alarmTonePath", "content://settings/system/ringtone").commit();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		new ShakeTest().addAccelerometer();
		pressStart();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// Per ShakeListener's formula, 0 to 5 within 100 ms scores 500, below 600. 5 to -5 then
		// scores 1000 and rings.
		ShakeTest.reading(20000, 0);
		ShakeTest.reading(20100, 5);
		assertNull(shadowOf(app).getNextStartedActivity());
		ShakeTest.reading(20200, -5);
		Intent triggered = shadowOf(app).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), triggered.getComponent().getClassName());
		assertTrue((triggered.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, triggered).setup().get();
		View blink = alarm.findViewById(R.id.blinkBackground);
		// At 2900 ms the 3000 ms sound delay has not passed; 100 ms more starts the player.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(player);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(Uri.parse("content://settings/system/ringtone"), shadowOf(player).getSourceUri());
		assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Volume 50 gives half the maximum, with integer division.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		int shown = blink.getVisibility();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The blink view flips every 500 ms.
		assertNotEquals(shown, blink.getVisibility());

		// No PIN or pattern is set, so the plain stop button is shown.
		alarm.findViewById(R.id.buttonStop).performClick();
		// Releasing the player moves it to END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertDisarmed(alarm);
	}

	@Test
	public void onlyTheRightPinStopsTheAlarm() {
		MainScreenTest.prefs().edit().putBoolean("requirePin", true).putString("pin", "4321").commit();
		pressStart();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// Notification 1 opens the alarm screen without the extra, so it only shows the stop
		// controls.
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, tap(1)).setup().get();
		assertEquals(View.GONE, alarm.findViewById(R.id.buttonStop).getVisibility());
		alarm.findViewById(R.id.buttonEnterPin).performClick();
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.keypad).getVisibility());

		// "1 1 OK" is a wrong PIN and must not stop the alarm; "4321" is then typed but not yet
		// confirmed.
		int[] keys = { R.id.keypadButton1, R.id.keypadButton1, R.id.keypadButtonOk, R.id.keypadButton4,
				R.id.keypadButton3, R.id.keypadButton2, R.id.keypadButton1 };
		for (int key : keys) {
			alarm.findViewById(key).performClick();
		}
		assertFalse(alarm.isFinishing());
		assertEquals("4321", MainScreenTest.text(alarm, R.id.display));
		alarm.findViewById(R.id.keypadButtonOk).performClick();
		assertDisarmed(alarm);
	}

	@Test
	public void theSavedPatternStopsTheAlarmFromTheMainScreen() {
		MainScreenTest.prefs().edit().putBoolean("requirePattern", true).putString("savedPattern", "0124").commit();
		pressStart();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// While armed, launching the main screen forwards to the alarm screen.
		Activity main = MainScreenTest.launch().get();
		Intent opened = shadowOf(main).getNextStartedActivity();
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, opened).setup().get();
		View patternView = alarm.findViewById(R.id.alp_lpa_lockPattern);
		// A pattern that differs in its last dot leaves the alarm running.
		PatternTest.draw(patternView, "0125");
		assertFalse(alarm.isFinishing());
		PatternTest.draw(patternView, "0124");
		assertDisarmed(alarm);
	}
}
