/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the listener told of a failed ad request.
 */
package cxx.ggle.das.internal;

import cxx.ggle.das.AxRequxxst;

public interface AdErrorListener {
	void onError(AxRequxxst.ErrorCode errorCode);
}
