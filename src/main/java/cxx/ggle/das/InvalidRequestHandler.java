package cxx.ggle.das;

import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.internal.AdErrorListener;
import cxx.ggle.das.util.Logger;

import java.util.HashMap;

/**
 * Handles gmsgs that report an invalid request: logs the errors and notifies the error listener.
 * 
 *
 */
public class InvalidRequestHandler implements GmsgHandler {

	@Override
	public void handle(AdController controller, HashMap<String, String> params, WebView webView) {
		// Missing type or errors parameters are logged as "null".
		Logger.e("Invalid "+params.get("type")+" request error: "+params.get("errors"));
		AdErrorListener listener = controller.getErrorListener();
		// The error listener is optional; the error is logged either way.
		if(listener!=null) {
			listener.onError(AxRequxxst.ErrorCode.INVALID_REQUEST);
		}
	}

}
