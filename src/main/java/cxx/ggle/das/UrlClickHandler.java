package cxx.ggle.das;

import android.webkit.WebView;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.util.Logger;

import java.util.HashMap;

/**
 * Handles gmsgs indicating Javascript has found that the HTML has an anchor tag, so the 
 * ad-activity needs to handle the click by opening the URL.
 * 
 *
 */
public class UrlClickHandler implements GmsgHandler {

	@Override
	public void handle(AdController controller, HashMap<String, String> params, WebView webView) {
		String url = params.get("u");
		if (url==null) {
			Logger.e("Could not get URL from click gmsg.");
		} else {
			// Each click navigates on its own new thread, so the gmsg handler returns without
			// waiting.
			Thread thread = new Thread(createNavigationTask(url, webView));
			thread.start();
		}
	}

	/**
	 * Creates the {@link Runnable} that will be used to navigate to the clicked URL.  This method should
	 * be overridden if the subclass wants to change the navigation logic.  By default, this method will
	 * return a {@link NavigationTask} for the URL and the application context.
	 * 
	 * @param url The URL to navigate to.
	 * @param webView The WebView associated with the click.
	 * 
	 * @return A {@link Runnable} that is ready to run.
	 */
	protected Runnable createNavigationTask(String url, WebView webView) {
		// Uses the application context so the task does not hold the WebView's activity context.
		return new NavigationTask(url, webView.getContext().getApplicationContext());
	}

}
