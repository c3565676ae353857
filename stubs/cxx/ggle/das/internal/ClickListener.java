/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the listener told of a click, with the clicked URL's path segments.
 */
package cxx.ggle.das.internal;

public interface ClickListener {
	void onClick(String pathSegments);
}
