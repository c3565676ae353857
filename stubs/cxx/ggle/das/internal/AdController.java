/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the controller of one ad, holding its listeners.
 */
package cxx.ggle.das.internal;

public class AdController {

	private final ClickListener clickListener;
	private final AdErrorListener errorListener;

	public AdController(ClickListener clickListener, AdErrorListener errorListener) {
		this.clickListener = clickListener;
		this.errorListener = errorListener;
	}

	public ClickListener getClickListener() {
		return clickListener;
	}

	public AdErrorListener getErrorListener() {
		return errorListener;
	}
}
