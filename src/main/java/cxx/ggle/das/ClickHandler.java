package cxx.ggle.das;

import android.net.Uri;
import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.internal.ClickListener;
import cxx.ggle.das.util.Logger;

import java.util.HashMap;
import java.util.Locale;

/**
 * Handles gmsgs indicating Javascript has found that the HTML has an anchor tag, so the 
 * ad-activity needs to handle the click by opening the URL.
 * 
 *
 */
public class ClickHandler extends UrlClickHandler {

	@Override
	public void handle(AdController controller, HashMap<String, String> params, WebView webView) {
		String url = params.get("u");
		if(url==null) {
			Logger.e("Could not get URL from click gmsg.");
		} else {
			// for .com hosts, pass the third and fourth path segments (or null) to the click listener
			ClickListener clickListener = controller.getClickListener();
			if (clickListener != null) {
				Uri clickedUriObject = Uri.parse(url);
				String hostString = clickedUriObject.getHost();
				
				// Locale.US keeps lowercasing independent of the device locale, for example
				// Turkish dotless i.
				if (hostString != null && hostString.toLowerCase(Locale.US).endsWith(".com")) {
					String pathString = clickedUriObject.getPath();
					String pathSegmentString = null;
					if (pathString != null) {
						// A leading slash yields an empty first element. "/a/b/c" splits to ["",
						// "a", "b", "c"] and passes "b/c".
						String[] pathSegmentArray = pathString.split("/");
						if (pathSegmentArray.length >= 4) {
							pathSegmentString = pathSegmentArray[2] + "/" + pathSegmentArray[3] ;
						}
					}
					clickListener.onClick(pathSegmentString);
				}
			}
			// Navigation happens even when there is no listener or the host is not .com.
			super.handle(controller, params, webView);
		}
	}

}
