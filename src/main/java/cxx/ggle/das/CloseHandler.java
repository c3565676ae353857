package cxx.ggle.das;

import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.internal.AdWebView;
import cxx.ggle.das.util.Logger;

import java.util.HashMap;

/**
 * Handles gmsgs indicating Javascript has found that the HTML wants to close ad.
 * 
 *
 */
public class CloseHandler implements GmsgHandler {

	@Override
	public void handle(AdController controller, HashMap<String, String> params, WebView webView) {
		// Only an AdWebView can close itself; for any other WebView the gmsg is logged and
		// otherwise ignored.
		if(webView instanceof AdWebView) {
			((AdWebView)webView).close();
		} else {
			Logger.warn("Trying to close WebView that isn't an AdWebView");
		}
	}

}
