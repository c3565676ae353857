/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * the listener of an ad's events.
 */
package cxx.ggle.das;

public interface AdListener {
}
