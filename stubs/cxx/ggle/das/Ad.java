/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * any ad, of which AxVixw and InterstixAx are the two kinds.
 */
package cxx.ggle.das;

public interface Ad {
}
