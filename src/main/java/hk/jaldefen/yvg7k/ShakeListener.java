/*
 * Turns accelerometer readings into shake events. resume registers for readings and clears the
 * baseline. onSensorChanged then compares each reading with the last kept one, at least
 * TIME_THRESHOLD ms older, and calls the OnShakeListener when the scaled change exceeds
 * mForceThreshold. The threshold is read from preferences at construction and can be replaced
 * later.
 */
package hk.jaldefen.yvg7k;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

/**
 * Listens to the accelerometer and reports a shake when the acceleration
 * changes faster than the force threshold
 * 
 */
public class ShakeListener implements SensorEventListener {

	/**
	 * Minimum time in milliseconds between two compared readings
	 */
	private static final int TIME_THRESHOLD = 100;

	/**
	 * Interface to implement to be told of a shake
	 * 
	 */
	public interface OnShakeListener {
		/**
		 * Method when the device is shaken
		 */
		public void onShake();
	}

	private SensorManager mSensorMgr;
	private OnShakeListener mShakeListener;
	private int mForceThreshold;
	/**
	 * Null means there is no baseline yet; the first reading after resume only stores one.
	 */
	private float[] mLastValues;
	private long mLastTime;

	/**
	 * Constructor, starting from the saved "forceThreshold" preference
	 * 
	 * @param context context from where the listener is created
	 */
	public ShakeListener(Context context) {
		mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mForceThreshold = PreferenceManager.getDefaultSharedPreferences(context).getInt("forceThreshold", 200);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	/**
	 * Changes the force threshold, from 50 (most sensitive) to 850
	 * 
	 * @param threshold new force threshold
	 */
	public void setForceThreshold(int threshold) {
		mForceThreshold = threshold;
	}

	/**
	 * Starts listening to the accelerometer
	 */
	public void resume() {
		// Clearing the baseline keeps the gap while paused from being measured as one large
		// change.
		mLastValues = null;
		mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Stops listening to the accelerometer
	 */
	public void pause() {
		mSensorMgr.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Event timestamps are in nanoseconds; dividing by 1,000,000 gives milliseconds.
		long now = event.timestamp / 1000000;
		// Readings less than 100 ms after the baseline are dropped without moving it, so the
		// elapsed time below is always at least 100.
		if (mLastValues != null && now - mLastTime < TIME_THRESHOLD) {
			return;
		}
		if (mLastValues != null) {
			// Summed change of the three axes (m/s2) per millisecond, times 10000: a change of
			// 2 m/s2 within 100 ms gives 200, the default threshold.
			float change = Math.abs(event.values[0] - mLastValues[0]) + Math.abs(event.values[1] - mLastValues[1])
					+ Math.abs(event.values[2] - mLastValues[2]);
			// change is a float, so the division is not truncated. For example, 5 m/s2 over 100 ms
			// scores 5 / 100 * 10000 = 500. That passes the default 200 but not 600. With no
			// listener set, nothing is reported.
			if (change / (now - mLastTime) * 10000 > mForceThreshold && mShakeListener != null) {
				mShakeListener.onShake();
			}
		}
		// Cloned because the framework may reuse the event's values array for later events.
		mLastValues = event.values.clone();
		mLastTime = now;
	}
}
