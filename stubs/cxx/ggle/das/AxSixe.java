/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the size of an ad, in dp.
 */
package cxx.ggle.das;

public class AxSixe {

	public final int width;
	public final int height;

	public AxSixe(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
