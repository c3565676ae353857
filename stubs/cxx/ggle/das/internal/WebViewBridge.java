/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the bridge that hands results to the page in an ad's WebView.
 */
package cxx.ggle.das.internal;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;

public class WebViewBridge {

	public static final Provider provider = new Provider();

	public static class Provider {
		private final WebViewBridge bridge = new WebViewBridge();

		public WebViewBridge get() {
			return bridge;
		}
	}

	/**
	 * Calls the page's canOpenURLsResults with an object of each entry and whether it can be opened.
	 */
	public void sendUrlResults(WebView webView, HashMap<String, Boolean> urlResults) {
		webView.loadUrl("javascript:canOpenURLsResults(" + new JSONObject(urlResults) + ");");
	}
}
