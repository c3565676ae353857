package hk.jaldefen.yvg7k;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Activity that is shown before closing the main application so the user can
 * rate the application
 * 
 */
public class OnExitActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.on_exit_screen);

		Button rateButton = (Button) findViewById(R.id.rateButton);
		Button laterButton = (Button) findViewById(R.id.laterButton);
		Button dontAskButton = (Button) findViewById(R.id.dontAskButton);

		// A single editor is shared by the listeners below; each commits right after writing.
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor e = pref.edit();

		// Listener of the rate button
		// OnClick: Shows the Android Market application and shows the app page
		// runs finish
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse(Constants.MARKET_URL));
				startActivity(goToMarket);
				// Rating and "don't ask" both set remindRateOnExit to false so the prompt is not
				// shown again. "Later" leaves it unchanged.
				e.putBoolean("remindRateOnExit", false);
				e.commit();
				finish();
			}
		});

		// Listener of the later button
		// OnClick: Closes the rate activity
		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Listener of the don't ask again button
		// OnClick: Ensures that the application won't ask more about rating and
		// finishes it
		dontAskButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				e.putBoolean("remindRateOnExit", false);
				e.commit();
				finish();
			}
		});
	}
}
