/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the listener of an ad's events.
 */
package cxx.ggle.das;

public interface AdListener {
}
