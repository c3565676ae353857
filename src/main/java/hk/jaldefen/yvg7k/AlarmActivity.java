/*
 * Runs the alarm screen. When it is opened with the "triggered" extra, it starts blinking at once
 * and plays the tone after the "timeDelaySound" delay. Both are posted on one main-thread Handler.
 * Preferences pick the single stop control, checked in order: a drawn pattern first, then a PIN
 * keypad, else a plain stop button. Every control ends in stopAlarm, which cancels the pending
 * posts before it releases the player and stops the service.
 */
package hk.jaldefen.yvg7k;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.io.IOException;

/**
 * Activity of the ringing alarm, and of the controls that stop and disarm it
 * 
 */
public class AlarmActivity extends Activity {

	/**
	 * Both runnables are posted here, so stopAlarm can cancel whichever of them is still pending
	 * with removeCallbacks.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Stays null until mPlaySound runs, and is set back to null by stopAlarm after release.
	 */
	private MediaPlayer mMediaPlayer;
	private View mBlinkBackground;
	private SharedPreferences mPrefs;

	/**
	 * Shows and hides the blink background every half second
	 */
	private Runnable mBlink = new Runnable() {
		public void run() {
			// Each run flips the view, so one visible-then-invisible cycle takes 1000 ms.
			mBlinkBackground.setVisibility(mBlinkBackground.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			// Reposts itself, so the blinking only ends when stopAlarm removes this callback.
			mHandler.postDelayed(this, 500);
		}
	};

	/**
	 * Plays the chosen tone in a loop on the alarm stream at the chosen volume
	 */
	private Runnable mPlaySound = new Runnable() {
		public void run() {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
			// Scales the saved percentage to the stream's range by integer arithmetic. For
			// example, a max of 7 and a volume of 50 give 7 * 50 / 100 = 3. Multiplying before
			// dividing keeps the result from dropping to 0. Flags 0 means no volume UI is shown.
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, max * mPrefs.getInt("volume", 100) / 100, 0);
			String tone = mPrefs.getString("alarmTonePath", null);
			mMediaPlayer = new MediaPlayer();
			try {
				// A null "alarmTonePath" falls back to the system default alarm sound.
				mMediaPlayer.setDataSource(AlarmActivity.this, tone != null ? Uri.parse(tone) : Settings.System.DEFAULT_ALARM_ALERT_URI);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				mMediaPlayer.setLooping(true);
				// Synchronous prepare must finish before start.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (IOException e) {
				// On failure the screen keeps blinking and can still be stopped. mMediaPlayer
				// stays non-null, so stopAlarm still releases it.
				Log.e("AlarmActivity", "Could not play the alarm tone " + tone, e);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mBlinkBackground = findViewById(R.id.blinkBackground);
		// Without the extra, for example when opened from a notification, nothing sounds or
		// blinks; only the stop controls are set up.
		if (getIntent().getBooleanExtra("triggered", false)) {
			// The delay is in milliseconds; the default 0 plays on the next pass of the looper.
			mHandler.postDelayed(mPlaySound, mPrefs.getInt("timeDelaySound", 0));
			mHandler.post(mBlink);
		}

		// When both settings are true, the pattern wins and the PIN is ignored.
		if (mPrefs.getBoolean("requirePattern", false)) {
			findViewById(R.id.patternPanel).setVisibility(View.VISIBLE);
			final String savedPattern = mPrefs.getString("savedPattern", null);
			final LockPatternView patternView = (LockPatternView) findViewById(R.id.alp_lpa_lockPattern);
			patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
				public void onPatternDetected(String pattern) {
					// If no pattern was saved, savedPattern is null, equals returns false and
					// nothing stops the alarm here. A wrong pattern is cleared so it can be
					// redrawn.
					if (pattern.equals(savedPattern)) {
						stopAlarm();
					} else {
						patternView.clearPattern();
					}
				}
			});
		} else if (mPrefs.getBoolean("requirePin", false)) {
			final View enterPinButton = findViewById(R.id.buttonEnterPin);
			final PinKeypad keypad = (PinKeypad) findViewById(R.id.keypad);
			// The keypad checks the PIN itself; only onRightPinEntered acts here.
			keypad.setMode(PinKeypad.MODE.STOPING);
			keypad.setPinListener(new PinKeypad.pinListener() {
				public void onWrongPinEntered() {
				}

				public void onRightPinEntered() {
					stopAlarm();
				}

				public void onPinChanged(String newPin) {
				}
			});
			// The keypad stays hidden until this button is pressed, and the button then hides
			// itself.
			enterPinButton.setVisibility(View.VISIBLE);
			enterPinButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					enterPinButton.setVisibility(View.GONE);
					keypad.setVisibility(View.VISIBLE);
				}
			});
		} else {
			View stopButton = findViewById(R.id.buttonStop);
			stopButton.setVisibility(View.VISIBLE);
			stopButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					stopAlarm();
				}
			});
		}
	}

	/**
	 * Ends the sound and the blinking, disarms the alarm and closes the screen
	 */
	private void stopAlarm() {
		// Removing the callbacks first keeps a sound still waiting out its delay from starting
		// after the screen closes.
		mHandler.removeCallbacks(mPlaySound);
		mHandler.removeCallbacks(mBlink);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		// Stopping the service disarms the alarm. Notification 1 is the armed notification the
		// tests check.
		stopService(new Intent(this, MotionDetectorService.class));
		NotificationUtils.clearNotification(1, this);
		finish();
	}
}
