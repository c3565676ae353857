/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * an ad request, of which only the error codes are used.
 */
package cxx.ggle.das;

public class AxRequxxst {

	public enum ErrorCode {
		INVALID_REQUEST
	}
}
