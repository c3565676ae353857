/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the type of an ad, from its size; valid when both sides are positive.
 */
package cxx.ggle.das.internal;

import android.content.Context;

import cxx.ggle.das.AxSixe;

public class AdType {

	public static final AdType DEFAULT = new AdType(320, 50);

	private final int width;
	private final int height;

	private AdType(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static AdType fromSize(AxSixe size, Context context) {
		return new AdType(size.width, size.height);
	}

	public boolean isValid() {
		return width > 0 && height > 0;
	}
}
