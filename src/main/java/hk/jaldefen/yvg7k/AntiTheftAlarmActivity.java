/*
 * Settings screen for a motion-triggered alarm. onCreate loads the stored preferences into fields
 * and binds them to seek bars, a radio group, a tone spinner and a checkbox; savePrefs writes them
 * back on pause and before arming. A local ShakeListener lets the user test the sensitivity
 * threshold live, and mResetTest restores the test label afterwards. Arming goes through
 * AlarmControlUtils and closes the screen, while disarming stops MotionDetectorService, whose
 * static isRunning and cancelNextLaunch flags are read and written here. PIN, pattern and custom
 * tone are chosen in other activities and come back through onActivityResult, keyed by the three
 * request codes.
 */
package hk.jaldefen.yvg7k;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import hk.jaldefen.yvg7k.ShakeListener.OnShakeListener;

public class AntiTheftAlarmActivity extends Activity {
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult, so each must stay
	 * distinct.
	 */
	protected static final int CHANGING_PATTERN = 1;
	protected static final int CHANGING_PIN = 0;
	private static final int SELECT_ALARMTONE = 2;
	/**
	 * Set when setToneSelection moves the spinner to the custom entry itself. The next selection
	 * callback then skips opening the tone picker once and clears the flag.
	 */
	protected boolean mSetByCode;
	protected boolean mInfoExpanded;
	protected boolean mSettingsExpanded;
	protected boolean mSoundSettingsExpanded;
	/**
	 * Held in real units rather than seek-bar progress: the threshold runs from 50 to 850, the
	 * delays are in milliseconds and the volume runs from 0 to 100.
	 */
	private int mForceThreshold;
	private int mTimeDelay;
	protected int mTimeDelaySound;
	private int mVolume;
	protected boolean mRequirePattern;
	private boolean mRequirePin;
	private boolean mSuggestOnCharge;
	private String mPin;
	private TextView mCurrentPinTextView;
	private String mSavedPattern;
	/**
	 * Restores the grey test label. It is assigned later in onCreate than the threshold listener
	 * that calls it, but before any touch can reach that listener.
	 */
	private Runnable mResetTest;
	private ShakeListener mShaker;
	private Spinner mAlarmToneSpinner;
	/**
	 * Holds either a value from alarmTonesValues or, when mCustomTone is true, a picked ringtone
	 * URI string.
	 */
	private String mAlarmTonePath;
	private boolean mCustomTone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		// Crash reporting is set up only in debug builds.
		if (BuildConfig.DEBUG) {
			BugSenseHandler.setup(this, "YOUR_BUGSENSE_API_KEY");
		}

		
		// The "cancelling" extra lets a caller open this screen to abort a pending or running
		// detection before anything else is loaded.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			boolean cancelling = extras.getBoolean("cancelling");
			if (cancelling) {
				cancelNextLaunch();
			}
		}
		
		// Must run before the views are initialized below, because they read these fields.
		getPrefs();
		
		// While detection is running, the alarm screen is opened on top of the settings.
		if (MotionDetectorService.isRunning) {
			Intent intent = new Intent(this, AlarmActivity.class);
			startActivity(intent);
		}
		
		final SeekBar timeDelaySeekbar = (SeekBar) findViewById(R.id.timeDelaySeekbar);
		final SeekBar forceThresholdSeekbar = (SeekBar) findViewById(R.id.sensibilityThresholdSeekbar);
		final SeekBar volumeSeekbar = (SeekBar) findViewById(R.id.volumeSeekbar);
		final SeekBar delaySoundSeekbar = (SeekBar) findViewById(R.id.delaySoundSeekbar);
		final TextView timeDelayTextView = (TextView) findViewById(R.id.timeDelayTextView);
		final TextView delaySoundTextView = (TextView) findViewById(R.id.delaySoundTextView);
		final TextView volumeTextView = (TextView) findViewById(R.id.volumeTextView);
		final TextView infoText = (TextView) findViewById(R.id.infoText);
		final LinearLayout settingsTitle = (LinearLayout) findViewById(R.id.settingsTitle);
		final ImageView expandCollapseImage = (ImageView) findViewById(R.id.expandCollapseImage);
		final LinearLayout infoButton = (LinearLayout) findViewById(R.id.infoButton);
		final ImageView infoImage = (ImageView) findViewById(R.id.infoImage);
		final LinearLayout settingsBody = (LinearLayout) findViewById(R.id.settingsBody);
		
		settingsTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mSettingsExpanded == false) {
					mSettingsExpanded = true;
					expandCollapseImage.setImageResource(R.drawable.collapse);
					settingsBody.setVisibility(View.VISIBLE);
				} else {
					mSettingsExpanded = false;
					expandCollapseImage.setImageResource(R.drawable.expand);
					settingsBody.setVisibility(View.GONE);
				}
			}
		});
		
		infoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mInfoExpanded == false) {
					mInfoExpanded = true;
					infoImage.setImageResource(R.drawable.collapse);
					infoText.setVisibility(View.VISIBLE);
				} else {
					mInfoExpanded = false;
					infoImage.setImageResource(R.drawable.expand);
					infoText.setVisibility(View.GONE);
				}
			}
		});
		
		timeDelaySeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The setProgress calls further down arrive here with fromUser false, so the
				// loaded value is kept and only the label is refreshed.
				if (fromUser == true) {
					// Progress 0 to 29000 maps to 1000 to 30000 ms. For example, progress 9000
					// gives 10000 ms, which the label shows as 10 through integer division.
					mTimeDelay = seekBar.getProgress() + 1000;
				}
				String text = String.format(getResources().getString(R.string.time_delay), (mTimeDelay / 1000));
				timeDelayTextView.setText(text);
			}
		});
		
		forceThresholdSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The threshold is applied only when the thumb is released. The test label is
				// reset so the next shake is judged against the new value; progress 150 gives 200.
				mResetTest.run();
				mForceThreshold = seekBar.getProgress() + 50;
				if (mShaker != null) {
					mShaker.setForceThreshold(mForceThreshold);
				}
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		
		volumeSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser == true) {
					mVolume = seekBar.getProgress();
				}
				String text = String.format(getResources().getString(R.string.volume), mVolume);
				volumeTextView.setText(text);
			}
		});
		
		delaySoundSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser == true) {
					// Stored in ms from 0 to 10000, while the label shows whole seconds, so 2500
					// shows as 2.
					mTimeDelaySound = seekBar.getProgress();
				}
				String text = String.format(getResources().getString(R.string.sound_delay), (mTimeDelaySound / 1000));
				delaySoundTextView.setText(text);
			}
		});
		
		final Button changeButton = (Button) findViewById(R.id.changeButton);
		changeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// If both flags are set, the PIN wins over the pattern.
				if (mRequirePin == true) {
					Intent intent = new Intent(AntiTheftAlarmActivity.this, PinActivity.class);
					intent.putExtra("mode", PinKeypad.MODE.CHANGING);
					AntiTheftAlarmActivity.this.startActivityForResult(intent, CHANGING_PIN);
				} else if (mRequirePattern == true) {
					Intent intent = new Intent(AntiTheftAlarmActivity.this, LockPatternActivity.class);
					intent.putExtra(LockPatternActivity._Mode, LockPatternActivity.LPMode.CreatePattern);
					AntiTheftAlarmActivity.this.startActivityForResult(intent, CHANGING_PATTERN);
				}
			}
		});
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// The radio state is set before the listener is attached, so this initial check does not
		// run the switch. With neither flag set, nothing is checked here.
		if (mRequirePattern == true) {
			radioGroup.check(R.id.patternRequiredRadioButton);
			changeButton.setVisibility(View.VISIBLE);
			changeButton.setText(R.string.change_pattern);
		} else if (mRequirePin == true) {
			radioGroup.check(R.id.pinRequiredRadioButton);
			changeButton.setVisibility(View.VISIBLE);
			changeButton.setText(R.string.change_pin);
		}
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.noSecureRadioButton : {
						mRequirePin = false;
						mRequirePattern = false;
						changeButton.setVisibility(View.GONE);
						break;
					}
					case R.id.pinRequiredRadioButton : {
						mRequirePin = true;
						mRequirePattern = false;
						changeButton.setVisibility(View.VISIBLE);
						changeButton.setText(R.string.change_pin);
						break;
					}
					case R.id.patternRequiredRadioButton : {
						mRequirePin = false;
						mRequirePattern = true;
						changeButton.setVisibility(View.VISIBLE);
						changeButton.setText(R.string.change_pattern);
						
					}
				}
			}
		});
		
		mAlarmToneSpinner = (Spinner) findViewById(R.id.alarmToneSpinner);
		setToneSelection();
		
		mAlarmToneSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				// The position indexes alarmTonesValues, so the spinner entries and that array
				// must stay in the same order.
				String selectedTone = getResources().getStringArray(R.array.alarmTonesValues)[position];
				if (selectedTone != null) {
					if (selectedTone.equals("custom")) {
						// A user pick of "custom" opens the ringtone picker; a pick made by code
						// only consumes mSetByCode.
						if (mSetByCode == false) {
							selectAlarmTone();
						} else {
							mSetByCode = false;
						}
					} else {
						mCustomTone = false;
						mAlarmTonePath = selectedTone;
					}
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		final Button startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only the service is stopped here; its onDestroy clears isRunning.
				if (MotionDetectorService.isRunning == true) {
					AntiTheftAlarmActivity.this.stopService(new Intent(AntiTheftAlarmActivity.this, MotionDetectorService.class));
				} else {
					// Settings are persisted first, because activateAlarm closes this screen.
					savePrefs();
					
					activateAlarm();
				}
			}
		});
		if (MotionDetectorService.isRunning) {
			startButton.setText("Stop");
		}

		mCurrentPinTextView = (TextView) findViewById(R.id.currentPinTextView);
		
		Resources res = getResources();
		String text = String.format(res.getString(R.string.currentPin), mPin);
		mCurrentPinTextView.setText(text);
		
		timeDelaySeekbar.setMax(29000);
		// The seek bars receive the fields with their offsets reversed: a 10000 ms delay becomes
		// progress 9000, and a threshold of 200 becomes 150.
		timeDelaySeekbar.setProgress(mTimeDelay - 1000);
		
		delaySoundSeekbar.setMax(10000);
		delaySoundSeekbar.setProgress(mTimeDelaySound);
		
		forceThresholdSeekbar.setMax(800);
		forceThresholdSeekbar.setProgress(mForceThreshold - 50);
		
		volumeSeekbar.setMax(100);
		volumeSeekbar.setProgress(mVolume);
		
		final TextView testTextView = (TextView) findViewById(R.id.testTextView);
		mResetTest = new Runnable() {
			public void run() {
				testTextView.setTextColor(Color.rgb(85, 85, 85));
				testTextView.setText(getString(R.string.test_threshold));
			}
		};
				
		// This listener only drives the test label and never triggers the alarm. onPause and
		// onResume pause and resume it.
		mShaker = new ShakeListener(this);
		mShaker.setOnShakeListener(new OnShakeListener() {
			public void onShake() {
				testTextView.setTextColor(Color.rgb(187, 0, 0));
				testTextView.setText(getString(R.string.shake_detected));
				// The label stays red until the reset posted two seconds after the shake.
				delayedAction(mResetTest, 2000);
			}
		});
		
		CheckBox suggestOnCharge = (CheckBox) findViewById(R.id.suggestOnCharge);
		suggestOnCharge.setChecked(mSuggestOnCharge);
		suggestOnCharge.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mSuggestOnCharge = isChecked;
				// Takes effect at once, by toggling the receiver component, rather than waiting
				// for savePrefs.
				registrateReceiver(isChecked);
			}
		});
		
		final Button moreAppsButton = (Button) findViewById(R.id.moreAppsButton);
		moreAppsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Constants.DEVELOPER_URL));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Restores the spinner from the fields. A stored tone is matched by value, and if nothing
	 * matches, as with a null path on first run, the selection is left as is. A custom tone
	 * selects the last entry, which must be the custom one.
	 */
	private void setToneSelection() {
		if (mCustomTone == false) {
			String[] values = getResources().getStringArray(R.array.alarmTonesValues);
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(mAlarmTonePath)) {
					mAlarmToneSpinner.setSelection(i);
					return;
				}
			}
		} else {
			mAlarmToneSpinner.setSelection(mAlarmToneSpinner.getCount() - 1);
			mSetByCode = true;
		}
	}
	
	/**
	 * Enables or disables AntiTheftReceiver in the package manager. DONT_KILL_APP keeps the
	 * running process alive across the change.
	 */
	private void registrateReceiver(boolean isChecked) {
		ComponentName component = new ComponentName(this, AntiTheftReceiver.class);
		if (isChecked) {
			getPackageManager().
				setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} else {
		    getPackageManager().
		    	setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    if (mShaker != null) {
	        mShaker.pause();
		}
	    // Settings are saved whenever the screen leaves the foreground, not only when arming.
	    savePrefs();
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();
        if (mShaker != null) {
        	mShaker.resume();
        }
    }
	
	/**
	 * Keys must match those read in getPrefs. "pin" and "savedPattern" are not written here; the
	 * pattern is saved in onActivityResult.
	 */
	private void savePrefs() {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
        
        e.putInt("forceThreshold", mForceThreshold);
        e.putInt("timeDelay", mTimeDelay);
        e.putInt("timeDelaySound", mTimeDelaySound);
        e.putInt("volume", mVolume);
        e.putBoolean("requirePin", mRequirePin);
        e.putBoolean("requirePattern", mRequirePattern);
        e.putBoolean("suggestOnCharge", mSuggestOnCharge);
        e.putString("alarmTonePath", mAlarmTonePath);
        e.putBoolean("customTone", mCustomTone);
        
        // commit writes synchronously, so the values are stored before activateAlarm runs.
        e.commit();
    }
	
	/**
	 * First-run defaults are a 10 s arming delay, no sound delay, threshold 200, full volume, no
	 * lock, charge suggestion on and a fixed default PIN.
	 */
	private void getPrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		mTimeDelay = prefs.getInt("timeDelay", 10000);
		mTimeDelaySound = prefs.getInt("timeDelaySound", 0);
		mForceThreshold = prefs.getInt("forceThreshold", 200);
		mVolume = prefs.getInt("volume", 100);
		mRequirePin = prefs.getBoolean("requirePin", false);
		mRequirePattern = prefs.getBoolean("requirePattern", false);
		mSuggestOnCharge = prefs.getBoolean("suggestOnCharge", true);
		mPin = prefs.getString("pin", "1111");
		mSavedPattern = prefs.getString("savedPattern", null);
		mAlarmTonePath = prefs.getString("alarmTonePath", null);
		mCustomTone = prefs.getBoolean("customTone", false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the label is refreshed, from the returned "pin" extra; mPin is left unchanged.
		if ((requestCode == CHANGING_PIN) && (resultCode == RESULT_OK)) {
			Resources res = getResources();

			String text = String.format(res.getString(R.string.currentPin), data.getExtras().get("pin"));
			if (mCurrentPinTextView != null) {
				mCurrentPinTextView.setText(text);
			}
		} else if (requestCode == CHANGING_PATTERN) {
			if (resultCode == RESULT_OK) {
				// The pattern is persisted at once, because savePrefs does not write it.
				mSavedPattern = data.getStringExtra(LockPatternActivity._Pattern);
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				sharedPreferences.edit().putString("savedPattern", mSavedPattern).commit();
			}
		} else if (requestCode == SELECT_ALARMTONE) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				if (uri != null) {
					mAlarmTonePath = uri.toString();
					mCustomTone = true;
				}
			} else if (resultCode == RESULT_CANCELED) {
				// After a cancel the spinner still shows the custom entry, so it is moved back to
				// the stored tone.
				setToneSelection();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The preference defaults to true, so back opens the exit screen and finishes unless
			// it has been turned off.
			boolean remindMe = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("remindRateOnExit", true);
			if (remindMe) {
				Intent intent = new Intent(this, OnExitActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void cancelNextLaunch() {
		// A running service is stopped now. Otherwise the flag is read by the service's delayed
		// start, which then stops instead of arming.
		if (MotionDetectorService.isRunning) {
			stopService(new Intent(this, MotionDetectorService.class));
		} else {
			MotionDetectorService.cancelNextLaunch = true;
		}
	}

	private void activateAlarm() {
		AlarmControlUtils.activateAlarm(this);

		finish();
	}
	
	private void delayedAction(Runnable run, int delay) {
		// new Handler() attaches to the calling thread's looper, so the runnable later runs on the
		// main thread.
		final Handler myHandler = new Handler();
		myHandler.postDelayed(run, delay);
	}
	
	private void selectAlarmTone() {
		// The current tone is passed so the picker can preselect it, or null when none has been
		// chosen.
		String uri = mAlarmTonePath;
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
		if (uri != null) {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uri));
		} else {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
		}
		
		startActivityForResult(intent, SELECT_ALARMTONE);
	}
}
