package hk.jaldefen.yvg7k;

import android.content.Context;
import android.os.PowerManager;

/**
 * Encapsulation of the actions related to the wake lock which keeps the CPU
 * of the device running
 * 
 */
public abstract class WakeLockUtils {

	/**
	 * Wake lock that handles all the power operations
	 */
	private static PowerManager.WakeLock mWl;

	/**
	 * Aquires a partial wake lock that keeps the CPU running
	 * 
	 * @param context context from where it is called 
	 */
	public static void aquireWakeLock(Context context) {
		// A partial wake lock keeps the CPU running while the screen may turn off.
		mWl = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"Anti Theft");
		mWl.acquire();
	}

	/**
	 * Releases the wake lock if it has not been released yet
	 */
	public static void releaseWakeLock() {
		// The null check and clearing mWl make repeated calls a no-op instead of releasing the
		// lock twice.
		if (mWl != null) {
			mWl.release();
			mWl = null;
		}
	}

}
