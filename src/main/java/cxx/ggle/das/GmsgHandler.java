package cxx.ggle.das;

import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;

import java.util.HashMap;

/**
 * Defines a handler that should be invoked when a
 * gmsg is
 * triggered.
 * 
 */
public interface GmsgHandler {
	
	/**
	 * Receives the controller, the parsed gmsg parameters and the WebView that sent the gmsg.
	 */
	void handle(AdController controller, HashMap<String, String> params, WebView webView);

}
