package cxx.ggle.das;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.internal.WebViewBridge;
import cxx.ggle.das.util.Logger;

import java.util.HashMap;

/**
 * Handles gmsgs with a urls param of the format &lt;url_1&gt;;&lt;action_1&gt;,&lt;url_2&gt;;&lt;action_2&gt;,...
 * where url_i is the url that will be checked by Android to see if it can open it and action_i is the action
 * that we pass to the "Intent" constructor to check to see if the url can be handled.  If action_i
 * is missing we default to {@link Intent#ACTION_VIEW}.  The results are passed back to the WebView.
 * 
 *
 */
public class CanOpenUrlsHandler implements GmsgHandler {

	private static final WebViewBridge webViewBridge = WebViewBridge.provider.get();

	@Override
	public void handle(
			AdController controller, 
			HashMap<String, String> params,
			WebView webView) {
		String urlsString = params.get("urls");
		if(urlsString==null) {
			Logger.e("Could not get the urls param from canOpenURLs gmsg.");
		} else {
			// Entries are comma-separated, so a URL containing a comma is split into separate
			// entries.
			String[] urlsSplit = urlsString.split(",");
			HashMap<String, Boolean> urlResults = new HashMap<String, Boolean>();
			PackageManager pm = webView.getContext().getPackageManager();
			for(String pair: urlsSplit) {
				// Only the first semicolon separates url from action.
				// "tel:1;android.intent.action.DIAL" checks "tel:1" with the DIAL action.
				String[] actionUrlPair = pair.split(";",2);
				String url = actionUrlPair[0];
				String action = actionUrlPair.length < 2 ? Intent.ACTION_VIEW : actionUrlPair[1];
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(action, uri);
				// MATCH_DEFAULT_ONLY counts only activities that accept the default category,
				// which is what an implicit startActivity would reach.
				boolean canOpenUrl = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!=null;
				// Results are keyed by the raw entry text, so duplicate entries collapse into one
				// result.
				urlResults.put(pair, canOpenUrl);
			}
			webViewBridge.sendUrlResults(webView, urlResults);
		}

	}

}
