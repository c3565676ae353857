/*
 * Tests drawing a new pattern on the lock pattern screen. draw is shared with AlarmTest: it
 * presses the first dot, moves over the rest and lifts on the last. The drawn pattern returns to
 * the main screen as an activity result and is stored as its dot digits.
 */
package hk.jaldefen.yvg7k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The owner draws a new pattern, which is saved as "savedPattern". */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {

	/** Draws the dots (0 to 8, row by row) on a pattern view with the finger. */
	static void draw(View view, String dots) {
		// The grid is taken as square and centred. For a 300 by 400 view the cell is 100, so dot 4
		// lands at x = 0 + 1.5 * 100 = 150 and y = 50 + 1.5 * 100 = 200.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length(); i++) {
			int dot = dots.charAt(i) - '0';
			float x = (view.getWidth() - 3 * cell) / 2 + (dot % 3 + 0.5f) * cell;
			float y = (view.getHeight() - 3 * cell) / 2 + (dot / 3 + 0.5f) * cell;
			// Every event shares one timestamp; only the positions and actions matter to the view.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == dots.length() - 1) {
				// The lift happens on the last dot, which ends the pattern.
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	@Test
	public void drawnPatternIsSavedAndAShortOneRefused() {
		Activity main = MainScreenTest.launch().get();
		main.findViewById(R.id.patternRequiredRadioButton).performClick();
		main.findViewById(R.id.changeButton).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LockPatternActivity.LPMode.CreatePattern, started.intent.getSerializableExtra(LockPatternActivity._Mode));

		LockPatternActivity create = Robolectric.buildActivity(LockPatternActivity.class, started.intent).setup().get();
		View patternView = create.findViewById(R.id.alp_lpa_lockPattern);
		View confirm = create.findViewById(R.id.alp_lpa_button_confirm);
		// Three dots are refused and the confirm button stays disabled.
		draw(patternView, "012");
		assertEquals("Connect at least 4 dots. Try again.", MainScreenTest.text(create, R.id.alp_lpa_text_info));
		assertFalse(confirm.isEnabled());
		// Five dots are accepted, which enables confirm.
		draw(patternView, "03678");
		assertTrue(confirm.isEnabled());
		confirm.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
		// The main screen stores the result as the digits of the dots in drawing order.
		assertEquals("03678", MainScreenTest.prefs().getString("savedPattern", null));
	}
}
