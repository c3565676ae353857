/*
 * Tests of the main screen and the screens it opens. The static helpers prefs, launch, text and
 * drag are reused by the other alarm tests. Settings live in the default shared preferences, so a
 * fresh launch reads back what an earlier one stored. Stored values are checked only after the
 * controller has been paused or destroyed.
 */
package hk.jaldefen.yvg7k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/** The main screen, its security mode, PIN, alarm tone and rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * This is the same store the app reads, so other tests seed settings through it before
	 * pressing Start.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static ActivityController<AntiTheftAlarmActivity> launch() {
		// setup runs create, start and resume, so listeners and saved values are in place when it
		// returns.
		return Robolectric.buildActivity(AntiTheftAlarmActivity.class).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Moves a seek bar as the user's finger does. */
	static void drag(Activity activity, int id, int progress) {
		// The listener is called by hand with fromUser true, wrapped in start and stop tracking as
		// a real drag does.
		SeekBar bar = (SeekBar) activity.findViewById(id);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onProgressChanged(bar, progress, true);
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void settingsUpdateTheirLabelsAndAreReadBackNextTime() {
		ActivityController<AntiTheftAlarmActivity> controller = launch();
		Activity main = controller.get();
		main.findViewById(R.id.settingsTitle).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.settingsBody).getVisibility());
		main.findViewById(R.id.settingsTitle).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.settingsBody).getVisibility());
		main.findViewById(R.id.infoButton).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.infoText).getVisibility());

		drag(main, R.id.volumeSeekbar, 40);
		// Time-delay progress 4000 shows "5 seconds", while sound-delay progress 3000 shows "3
		// seconds", so the two sliders map progress differently.
		drag(main, R.id.timeDelaySeekbar, 4000);
		drag(main, R.id.delaySoundSeekbar, 3000);
		drag(main, R.id.sensibilityThresholdSeekbar, 250);
		assertEquals("Volume: 40 %", text(main, R.id.volumeTextView));
		assertEquals("Time to activate: 5 seconds", text(main, R.id.timeDelayTextView));
		assertEquals("Sound delay: 3 seconds", text(main, R.id.delaySoundTextView));
		controller.pause().stop().destroy();
		assertEquals(300, prefs().getInt("forceThreshold", 0));

		Activity next = launch().get();
		assertEquals("Volume: 40 %", text(next, R.id.volumeTextView));
		assertEquals("Time to activate: 5 seconds", text(next, R.id.timeDelayTextView));
		assertEquals("Sound delay: 3 seconds", text(next, R.id.delaySoundTextView));
		assertEquals(250, ((SeekBar) next.findViewById(R.id.sensibilityThresholdSeekbar)).getProgress());
	}

	@Test
	public void securityModeShowsAndLabelsTheChangeButton() {
		ActivityController<AntiTheftAlarmActivity> controller = launch();
		Activity main = controller.get();
		TextView change = (TextView) main.findViewById(R.id.changeButton);
		main.findViewById(R.id.pinRequiredRadioButton).performClick();
		assertEquals(View.VISIBLE, change.getVisibility());
		assertEquals("Change PIN", change.getText().toString());
		main.findViewById(R.id.noSecureRadioButton).performClick();
		assertEquals(View.GONE, change.getVisibility());
		main.findViewById(R.id.patternRequiredRadioButton).performClick();
		assertEquals("Change pattern", change.getText().toString());
		// A pause alone is enough for the chosen mode to be read back on the next launch.
		controller.pause();

		Activity next = launch().get();
		assertTrue(((RadioButton) next.findViewById(R.id.patternRequiredRadioButton)).isChecked());
		assertEquals(View.VISIBLE, next.findViewById(R.id.changeButton).getVisibility());
		assertEquals("Change pattern", text(next, R.id.changeButton));
	}

	@Test
	public void changedPinIsSavedAndShown() {
		Activity main = launch().get();
		main.findViewById(R.id.pinRequiredRadioButton).performClick();
		main.findViewById(R.id.changeButton).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PinActivity.class.getName(), started.intent.getComponent().getClassName());

		PinActivity pin = Robolectric.buildActivity(PinActivity.class, started.intent).setup().get();
		int[] keys = { R.id.keypadButton1, R.id.keypadButton2, R.id.keypadButton3, R.id.keypadButton4,
				R.id.keypadButton5, R.id.keypadButton6, R.id.keypadButton7, R.id.keypadButton8, R.id.keypadButton9,
				R.id.keypadButtonDel };
		for (int key : keys) {
			pin.findViewById(key).performClick();
		}
		assertEquals("1234567", text(pin, R.id.display));
		// Attached again, the keypad starts from empty input: delete, then the same keys.
		View keypad = pin.findViewById(R.id.keypad);
		ViewGroup parent = (ViewGroup) keypad.getParent();
		int index = parent.indexOfChild(keypad);
		parent.removeView(keypad);
		parent.addView(keypad, index);
		pin.findViewById(R.id.keypadButtonDel).performClick();
		for (int key : keys) {
			pin.findViewById(key).performClick();
		}
		assertEquals("1234567", text(pin, R.id.display));
		pin.findViewById(R.id.keypadButtonOk).performClick();
		assertTrue(pin.isFinishing());
		// The PIN is stored before the result reaches the main screen.
		assertEquals("1234567", prefs().getString("pin", null));

		// The result is delivered by hand so the main screen refreshes its PIN label.
		shadowOf(main).receiveResult(started.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
		assertEquals("Current PIN: 1234567", text(main, R.id.currentPinTextView));
	}

	@Test
	public void alarmToneKeepsTheChoiceAndTheCustomPick() {
		ActivityController<AntiTheftAlarmActivity> controller = launch();
		Activity main = controller.get();
		Spinner tones = (Spinner) main.findViewById(R.id.alarmToneSpinner);
		// Position 1 is a fixed tone, and position 3 opens the ringtone picker.
		tones.setSelection(1);
		ShadowLooper.idleMainLooper();
		tones.setSelection(3);
		ShadowLooper.idleMainLooper();
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		// Cancelling the picker returns the spinner to the previous choice, position 1.
		assertEquals(1, tones.getSelectedItemPosition());
		controller.pause();
		// Position 1 is stored as the system ringtone URI.
		assertEquals("content://settings/system/ringtone", prefs().getString("alarmTonePath", null));

		tones.setSelection(3);
		ShadowLooper.idleMainLooper();
		picker = shadowOf(main).getNextStartedActivityForResult();
		Uri picked = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
		controller.pause();
		// A picked tone is stored as its URI string.
		assertEquals(picked.toString(), prefs().getString("alarmTonePath", null));

		Activity next = launch().get();
		ShadowLooper.idleMainLooper();
		// On the next launch the custom choice is shown without the picker opening again.
		assertEquals(3, ((Spinner) next.findViewById(R.id.alarmToneSpinner)).getSelectedItemPosition());
		assertNull(shadowOf(next).getNextStartedActivityForResult());
	}

	@Test
	public void backOpensTheRatePromptUntilRatedOrDeclined() {
		Activity main = launch().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back finishes the screen and opens the rate prompt while "remindRateOnExit" is true.
		assertTrue(main.isFinishing());
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(OnExitActivity.class.getName(), prompt.getComponent().getClassName());

		OnExitActivity later = Robolectric.buildActivity(OnExitActivity.class, prompt).setup().get();
		later.findViewById(R.id.laterButton).performClick();
		assertTrue(later.isFinishing());
		// "Later" keeps the reminder on.
		assertTrue(prefs().getBoolean("remindRateOnExit", true));
		// A fresh prompt instance; "Don't ask" turns the reminder off.
		Robolectric.buildActivity(OnExitActivity.class, prompt).setup().get().findViewById(R.id.dontAskButton).performClick();
		assertFalse(prefs().getBoolean("remindRateOnExit", true));

		prefs().edit().putBoolean("remindRateOnExit", true).commit();
		OnExitActivity rate = Robolectric.buildActivity(OnExitActivity.class, prompt).setup().get();
		// Rating opens the market URL and also turns the reminder off.
		rate.findViewById(R.id.rateButton).performClick();
		assertEquals(Constants.MARKET_URL, shadowOf(rate).getNextStartedActivity().getDataString());
		assertFalse(prefs().getBoolean("remindRateOnExit", true));

		Activity again = launch().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With the reminder off, Back opens nothing.
		assertNull(shadowOf(again).getNextStartedActivity());
		again.findViewById(R.id.moreAppsButton).performClick();
		Intent moreApps = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		assertEquals(Constants.DEVELOPER_URL, moreApps.getDataString());
	}
}
