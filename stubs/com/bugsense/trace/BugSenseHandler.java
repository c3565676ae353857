/*
 * Stand-in for the BugSense crash-report service, which no package registry serves: setup only
 * notes the call, and nothing is ever sent.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	public static void setup(Context context, String apiKey) {
		Log.d("BugSenseHandler", "Crash reports are not sent: stand-in of the crash-report service");
	}
}
