/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * a banner ad.
 */
package cxx.ggle.das;

public class AxVixw implements Ad {
}
