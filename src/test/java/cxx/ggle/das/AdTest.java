/*
 * Robolectric tests of the ad request parameters and of the handlers that act on an ad web view's
 * messages. Each handler gets the shared controller, whose two callbacks both append to heard, so
 * a test checks what was reported by reading that list. Navigation is started on another thread,
 * so navigatedTo polls the shadow application for the started intent.
 */
package cxx.ggle.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cxx.ggle.das.internal.AdController;
import cxx.ggle.das.internal.AdType;
import cxx.ggle.das.internal.AdWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad request parameters and the handlers of an ad's gmsgs. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final WebView webView = new WebView(activity);
	private final List<Object> heard = new ArrayList<Object>();
	/**
	 * Both callbacks feed one list, so listener paths and error codes appear there in the order
	 * they were reported.
	 */
	private final AdController controller = new AdController(heard::add, heard::add);

	/**
	 * Takes alternating keys and values. An odd count throws at keyValues[i + 1].
	 */
	private static HashMap<String, String> params(String... keyValues) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	/** The URL that the navigation thread opened, or null after a second's wait. */
	private String navigatedTo() throws InterruptedException {
		// 100 tries with 10 ms sleeps gives roughly one second before null is returned.
		for (int i = 0; i < 100; i++) {
			Intent opened = shadowOf(app).getNextStartedActivity();
			if (opened != null) {
				// Any activity the handlers start must be a view intent.
				assertEquals(Intent.ACTION_VIEW, opened.getAction());
				return opened.getDataString();
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void requestParamsTellTheKindOfAdAndItsValidity() {
		AxVixw banner = new AxVixw();
		// The unit id is trimmed: "  unit-1 " is stored as "unit-1".
		AdRequestParams params = AdRequestParams.create(banner, "  unit-1 ", activity, null, null);
		assertSame(banner, params.adView.get());
		assertNull(params.interstitial.get());
		assertEquals("unit-1", params.adUnitId.get());
		assertSame(AdType.DEFAULT, params.adType.get());
		assertTrue(params.isValid());

		InterstixAx interstitial = new InterstixAx();
		// An interstitial with this size argument fills only the interstitial slot and is reported
		// invalid.
		params = AdRequestParams.create(interstitial, "unit-2", activity, null, new AxSixe(0, 50));
		assertSame(interstitial, params.interstitial.get());
		assertNull(params.adView.get());
		assertTrue(params.isInvalid());
	}

	@Test
	public void canOpenUrlsSendsEachResultToTheWebView() throws Exception {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.com")), browser);

		// With no "urls" parameter, nothing is sent to the web view.
		new CanOpenUrlsHandler().handle(controller, params(), webView);
		assertNull(shadowOf(webView).getLastLoadedUrl());

		// Entries are comma-separated, and each result is keyed by the entry exactly as given,
		// including the part after ";".
		new CanOpenUrlsHandler().handle(controller, params("urls", "http://a.com;android.intent.action.VIEW,nothing://b"), webView);
		String call = shadowOf(webView).getLastLoadedUrl();
		// The loaded call wraps a JSON object, so the text from the first "{" to the last "}" is
		// parsed.
		JSONObject results = new JSONObject(call.substring(call.indexOf('{'), call.lastIndexOf('}') + 1));
		assertTrue(results.getBoolean("http://a.com;android.intent.action.VIEW"));
		assertFalse(results.getBoolean("nothing://b"));
	}

	@Test
	public void clicksTellTheListenerOfComPathsAndNavigate() throws Exception {
		// A click on this host reports the path after its first segment, "b/c". The same path on
		// another host navigates but reports nothing.
		new ClickHandler().handle(controller, params("u", "http://ads.example.com/a/b/c"), webView);
		assertEquals("http://ads.example.com/a/b/c", navigatedTo());
		assertEquals(List.of("b/c"), heard);

		new ClickHandler().handle(controller, params("u", "http://example.org/a/b/c"), webView);
		assertEquals("http://example.org/a/b/c", navigatedTo());
		assertEquals(1, heard.size());

		new UrlClickHandler().handle(controller, params("u", "http://example.org/x"), webView);
		assertEquals("http://example.org/x", navigatedTo());
		// Without "u" nothing opens, so navigatedTo waits out its second and returns null.
		new UrlClickHandler().handle(controller, params(), webView);
		assertNull(navigatedTo());
	}

	@Test
	public void closeTakesTheAdOffAndAnInvalidRequestIsReported() {
		FrameLayout screen = new FrameLayout(activity);
		AdWebView ad = new AdWebView(activity);
		screen.addView(ad);
		// Closing detaches the ad view from its parent, leaving the container empty.
		new CloseHandler().handle(controller, params(), ad);
		assertEquals(0, screen.getChildCount());

		// The error reaches the controller as INVALID_REQUEST, the only entry in heard.
		new InvalidRequestHandler().handle(controller, params("type", "banner", "errors", "size"), webView);
		assertEquals(List.of(AxRequxxst.ErrorCode.INVALID_REQUEST), heard);
	}
}
