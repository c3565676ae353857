/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * an ad request, of which only the error codes are used.
 */
package cxx.ggle.das;

public class AxRequxxst {

	public enum ErrorCode {
		INVALID_REQUEST
	}
}
