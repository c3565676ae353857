/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * an interstitial ad.
 */
package cxx.ggle.das;

public class InterstixAx implements Ad {
}
