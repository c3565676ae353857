/*
 * Small working replacement of the pattern lock library's screen, which no package registry
 * serves: it lets the owner draw a new pattern of at least 4 dots and returns it under _Pattern.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;
import hk.jaldefen.yvg7k.R;

public class LockPatternActivity extends Activity {

	public static final String _Mode = LockPatternActivity.class.getName() + ".mode";
	public static final String _Pattern = LockPatternActivity.class.getName() + ".pattern";

	public enum LPMode {
		CreatePattern
	}

	private String mPattern;

	/**
	 * _Mode is never read here: every launch creates a pattern from one drawing, while the
	 * library's activity picks its mode from that extra and asks for a created pattern twice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alp_lock_pattern_activity);

		final TextView info = (TextView) findViewById(R.id.alp_lpa_text_info);
		final View confirm = findViewById(R.id.alp_lpa_button_confirm);
		final LockPatternView patternView = (LockPatternView) findViewById(R.id.alp_lpa_lockPattern);
		patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			public void onPatternDetected(String pattern) {
				if (pattern.length() < 4) {
					mPattern = null;
					info.setText(R.string.alp_msg_connect_4dots);
					patternView.clearPattern();
				} else {
					mPattern = pattern;
					info.setText(R.string.alp_msg_pattern_recorded);
				}
				confirm.setEnabled(mPattern != null);
			}
		});

		findViewById(R.id.alp_lpa_button_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra(_Pattern, mPattern));
				finish();
			}
		});
	}
}
