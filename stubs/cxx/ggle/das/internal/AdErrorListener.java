/*
 * Stand-in for the part of the ad SDK that the first commit lacks (an ad service is not rebuilt):
 * the listener told of a failed ad request.
 */
package cxx.ggle.das.internal;

import cxx.ggle.das.AxRequxxst;

public interface AdErrorListener {
	void onError(AxRequxxst.ErrorCode errorCode);
}
