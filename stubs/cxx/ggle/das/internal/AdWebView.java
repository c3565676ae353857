/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the WebView that shows an ad; close() takes it off the screen.
 */
package cxx.ggle.das.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AdWebView extends WebView {

	public AdWebView(Context context) {
		super(context);
	}

	public void close() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
