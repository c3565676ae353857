/*
 * Robolectric tests of the main screen's shake test: before each test a simulated accelerometer is
 * registered with the system's sensor manager, so the sensor is present when the screen is
 * launched through MainScreenTest. reading() sends that sensor's events to whatever listeners are
 * registered, and the tests check the text and colour of the test TextView, moving the sensibility
 * bar with MainScreenTest.drag where needed.
 */
package hk.jaldefen.yvg7k;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The sensibility test on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

	/**
	 * Shared by addAccelerometer and reading(); it is replaced before every test, so events always
	 * name the sensor added for the running test.
	 */
	private static Sensor accelerometer;

	@Before
	public void addAccelerometer() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager()).addSensor(accelerometer);
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** An accelerometer reading at the given time, lying flat with x as given. */
	static void reading(long millis, float x) {
		// Readings lie flat, with 9.8 on z and only x changing; the timestamp is turned from
		// milliseconds into the nanoseconds that sensor events carry, so 1300 becomes
		// 1,300,000,000.
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, 0, 9.8f }).setTimestamp(millis * 1000000).build());
	}

	@Test
	public void shakeShowsDetectedInRedForTwoSeconds() {
		Activity main = MainScreenTest.launch().get();
		TextView test = (TextView) main.findViewById(R.id.testTextView);
		// Two readings that differ by 0.1 in x are expected to leave the prompt showing.
		reading(1000, 0);
		reading(1200, 0.1f);
		assertEquals("Shake the phone to test the sensibility", test.getText().toString());

		// A step from 0.1 to 5 in x, 100 ms later, is expected to count as a shake.
		reading(1300, 5);
		assertEquals("Shake detected", test.getText().toString());
		assertEquals(Color.rgb(187, 0, 0), test.getCurrentTextColor());
		// Runs the main looper's tasks due within the next two seconds of Robolectric's clock, so
		// the text is expected back by then.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("Shake the phone to test the sensibility", test.getText().toString());
	}

	@Test
	public void theSensibilityBarSetsWhatCountsAsAShake() {
		Activity main = MainScreenTest.launch().get();
		TextView test = (TextView) main.findViewById(R.id.testTextView);
		// At position 0 of the bar a step of 1 in x already counts as a shake.
		MainScreenTest.drag(main, R.id.sensibilityThresholdSeekbar, 0);
		reading(1000, 0);
		reading(1100, 1);
		assertEquals("Shake detected", test.getText().toString());

		// At position 800 the next step of 1 in x is expected to leave the prompt showing.
		MainScreenTest.drag(main, R.id.sensibilityThresholdSeekbar, 800);
		reading(1200, 0);
		assertEquals("Shake the phone to test the sensibility", test.getText().toString());
	}
}
