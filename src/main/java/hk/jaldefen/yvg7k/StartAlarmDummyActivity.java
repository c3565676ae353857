package hk.jaldefen.yvg7k;

import android.app.Activity;
import android.os.Bundle;

/**
 * Dummy activity used to trigger the start alarm action from an point out of the
 * main application that can't be triggered automatically
 * 
 */
public class StartAlarmDummyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The alarm is started and the activity closes at once, so nothing stays on screen.
		AlarmControlUtils.activateAlarm(this);
		finish();
	}
}
