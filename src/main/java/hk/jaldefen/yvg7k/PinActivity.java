/*
 * Lets the user set a new pin by showing the keypad in changing mode and handling its confirm
 * callback. The confirmed pin is saved to the default shared preferences under "pin", then handed
 * back to the caller as the activity result before the activity closes.
 */
package hk.jaldefen.yvg7k;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

/**
 * Activity of changing the pin of the application
 * 
 */
public class PinActivity extends Activity {

	/**
	 * PinListener of this application
	 */
	private PinKeypad.pinListener mPinListener = new PinKeypad.pinListener() {

		/*
		 * (non-Javadoc)
		 * @see hk.jaldefen.yvg7k.PinKeypad.pinListener#onWrongPinEntered()
		 */
		@Override
		public void onWrongPinEntered() {
			// Nothing to do
		}

		/*
		 * (non-Javadoc)
		 * @see hk.jaldefen.yvg7k.PinKeypad.pinListener#onRightPinEntered()
		 */
		@Override
		public void onRightPinEntered() {
			// Nothing to do
		}

		/*
		 * (non-Javadoc)
		 * @see
		 * hk.jaldefen.yvg7k.PinKeypad.pinListener#onPinChanged(java.lang.String)
		 */
		@Override
		public void onPinChanged(String newPin) {
			// The keypad reads "pin" from these same preferences when it is built, so a keypad
			// created later checks against this value.
			final SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(PinActivity.this).edit();
			e.putString("pin", newPin);
			e.commit();
			// The caller gets RESULT_OK with the new pin in the "pin" extra.
			Intent result = new Intent();
			result.putExtra("pin", newPin);
			setResult(Activity.RESULT_OK, result);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.change_pin);

		PinKeypad keypad = (PinKeypad) findViewById(R.id.keypad);
		TextView textDisplay = (TextView) findViewById(R.id.textDisplay);
		// In changing mode, OK passes whatever was typed to onPinChanged. That input is at most
		// eight digits and may be empty.
		keypad.setMode(PinKeypad.MODE.CHANGING);
		keypad.setPinListener(mPinListener);
		textDisplay.setText(R.string.enter_new_pin);
	}
}
