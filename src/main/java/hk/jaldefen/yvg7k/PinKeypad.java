package hk.jaldefen.yvg7k;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pin keypad that is drawn to secure the access to programs
 * 
 */
public class PinKeypad extends LinearLayout {

	/**
	 * STOPING compares input with the stored PIN; CHANGING hands the input to onPinChanged.
	 */
	public enum MODE {
		STOPING, CHANGING
	};

	/**
	 * Interface to override in the class when the interface of the keypad needs
	 * to be overloaded
	 * 
	 */
	public interface pinListener {
		/**
		 * Method when the pin is entered wrong
		 */
		public void onWrongPinEntered();

		/**
		 * Method when the pin is entered correct
		 */
		public void onRightPinEntered();

		/**
		 * Method when the pin is changed
		 * 
		 * @param newPin new pin that been set
		 */
		public void onPinChanged(String newPin);
	}

	/**
	 * Always equals mPinEntered.length(), between 0 and 8.
	 */
	private int mCount;
	private TextView display;
	private String mPin;
	private String mPinEntered;
	private pinListener mListener;
	private Vibrator mVibrator;
	private MODE mMode = MODE.STOPING;

	/**
	 * Constructor
	 * 
	 * @param context context from where the keypad is called
	 */
	public PinKeypad(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context context from where the keypad is called
	 * @param attrs attributes of the keypad
	 */
	public PinKeypad(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context context from where the keypad is called
	 * @param attrs attributes of the keypad
	 * @param defStyle default style of the keypad
	 */
	public PinKeypad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inits the keypad view, setting the correspondent preference and inflating
	 * the correspondent keypad
	 * 
	 * @param context context from where the keypad is called
	 */
	private void initView(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Read once when the view is built; "1111" when no PIN is stored. A later change is only
		// seen by a new keypad.
		mPin = PreferenceManager.getDefaultSharedPreferences(context).getString("pin", "1111");
		// Inflated with this as root, so the buttons become children of this layout.
		View.inflate(context, R.layout.keypad, this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.LinearLayout#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Buttons are looked up here, after inflation; every attach clears the input below.
		findViewById(R.id.keypadButton0).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton1).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton2).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton3).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton4).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton5).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton6).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton7).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton8).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButton9).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButtonDel).setOnClickListener(buttonPressed);
		findViewById(R.id.keypadButtonOk).setOnClickListener(buttonPressed);
		display = (TextView) findViewById(R.id.display);
		display.requestFocus();

		mPinEntered = "";
		mCount = 0;
	}

	/**
	 * Listener of every button in the keypad
	 * <p>
	 * OnClick:Recognizes what button is pressed and runs de method associated
	 * 
	 */
	private OnClickListener buttonPressed = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A 10 ms vibration on every key press.
			mVibrator.vibrate(10);
			switch (v.getId()) {
				case R.id.keypadButton1:
					keyPressed("1");
					break;
				case R.id.keypadButton2:
					keyPressed("2");
					break;
				case R.id.keypadButton3:
					keyPressed("3");
					break;
				case R.id.keypadButton4:
					keyPressed("4");
					break;
				case R.id.keypadButton5:
					keyPressed("5");
					break;
				case R.id.keypadButton6:
					keyPressed("6");
					break;
				case R.id.keypadButton7:
					keyPressed("7");
					break;
				case R.id.keypadButton8:
					keyPressed("8");
					break;
				case R.id.keypadButton9:
					keyPressed("9");
					break;
				case R.id.keypadButton0:
					keyPressed("0");
					break;
				case R.id.keypadButtonDel:
					delete();
					break;
				// Only the twelve keypad buttons carry this listener, so any other id is Ok.
				default:
					// Ok button is pressed
					confirm();
					break;
			}

		}
	};

	/**
	 * Method that adds a character to the input of numbers
	 * 
	 * @param value value to add to the keypad input
	 */
	private void keyPressed(String value) {
		// Input is capped at 8 digits; further presses are ignored.
		if (mCount < 8) {
			mPinEntered = mPinEntered + value;
			display.setText(mPinEntered);
			mCount++;
		}
	}

	/**
	 * Method that processes the confirm pin input
	 */
	protected void confirm() {
		if (mMode == MODE.STOPING) {
			// A right PIN leaves the input as it is.
			if (mPinEntered.equals(mPin)) {
				if (mListener != null) {
					mListener.onRightPinEntered();
				}
			} else {
				// On a wrong PIN the counter and text are cleared together to keep them in step.
				mCount = 0;
				mPinEntered = "";
				display.setText("");
				if (mListener != null) {
					mListener.onWrongPinEntered();
				}
			}
		} else if (mMode == MODE.CHANGING) {
			// Whatever was typed is passed on, including an empty string if Ok is pressed first;
			// the input is not cleared.
			if (mListener != null) {
				mListener.onPinChanged(mPinEntered);
			}
		}
	}

	/**
	 * Method that deletes the last character of the input
	 */
	private void delete() {
		// Delete on empty input does nothing.
		if (mCount > 0) {
			mCount--;
			mPinEntered = mPinEntered.substring(0, mPinEntered.length() - 1);
			display.setText(mPinEntered);
		}
	}

	/**
	 * Changes the mode of the keypad
	 * 
	 * @param mode new mode of the keypad
	 */
	public void setMode(MODE mode) {
		mMode = mode;
	}

	/**
	 * Changes the pin listener of the keypad
	 * 
	 * @param listener new listener of the keypad
	 */
	public void setPinListener(pinListener listener) {
		// May be null; confirm checks for that before every callback.
		mListener = listener;
	}
}
