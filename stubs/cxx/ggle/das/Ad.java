/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * any ad, of which AxVixw and InterstixAx are the two kinds.
 */
package cxx.ggle.das;

public interface Ad {
}
