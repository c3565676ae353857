/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * a banner ad.
 */
package cxx.ggle.das;

public class AxVixw implements Ad {
}
