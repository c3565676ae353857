/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the state that the ad requests share.
 */
package cxx.ggle.das;

public class AppState {

	private static final AppState INSTANCE = new AppState();

	public static AppState getInstance() {
		return INSTANCE;
	}
}
