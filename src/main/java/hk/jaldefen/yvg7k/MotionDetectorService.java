/*
 * Background service that arms motion detection. onStart shows a started notification, waits the
 * configured delay, and then either honours cancelNextLaunch by stopping or shows the active
 * notification and starts a ShakeListener whose shake triggers the alarm. onDestroy clears
 * isRunning, stops listening and releases the wake lock.
 */
package hk.jaldefen.yvg7k;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class MotionDetectorService extends Service {
	
	private ShakeListener mShaker;
	/**
	 * Static flags shared with the settings activity. isRunning becomes true only after the delay,
	 * so it stays false during the countdown.
	 */
	public static boolean isRunning = false;
	public static boolean cancelNextLaunch;
	
	private ShakeListener.OnShakeListener mShakeListener = new ShakeListener.OnShakeListener() {
		public void onShake() {
			AlarmControlUtils.triggerAlarm(MotionDetectorService.this);
		}
	};
	
	@Override
	public void onCreate() {
		WakeLockUtils.aquireWakeLock(this);
	}
	
	@Override
    public void onDestroy() {
		isRunning = false;
        if (mShaker != null) {
        	mShaker.pause();
        	mShaker = null;
        }
        
        WakeLockUtils.releaseWakeLock();
    }
	
	@Override
	public void onStart(Intent intent, int startid) {
		WakeLockUtils.aquireWakeLock(this);
		
		final Context myService = this;
		int delay = NotificationUtils.getTimeDelay(this);
		delayedAction(new Runnable() {
			public void run() {
				if (cancelNextLaunch) {
					// The flag is reset so that only one launch is cancelled.
					cancelNextLaunch = false;
					stopSelf();
				} else {
					NotificationUtils.showActivedNotification(myService);
				
					isRunning = true;
					mShaker = new ShakeListener(myService);
					mShaker.setOnShakeListener(mShakeListener);
					mShaker.resume();
				}
				
				// Runs in both branches once the countdown ends.
				NotificationUtils.clearNotification(0, myService);
			}
		}, delay);
		
		NotificationUtils.showStartedNotification(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private static void delayedAction(Runnable run, int delay) {
		final Handler myHandler = new Handler();
		myHandler.postDelayed(run, delay);
	}
}
