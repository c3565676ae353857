/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the SDK's log.
 */
package cxx.ggle.das.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "Ads";

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}
}
