/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * the state that the ad requests share.
 */
package cxx.ggle.das;

public class AppState {

	private static final AppState INSTANCE = new AppState();

	public static AppState getInstance() {
		return INSTANCE;
	}
}
