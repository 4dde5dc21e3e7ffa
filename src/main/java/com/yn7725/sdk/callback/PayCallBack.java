package com.yn7725.sdk.callback;

/**
 * The pay result the SDK's pages report to their caller.
 */
public interface PayCallBack {
	/**
	 * The page closed without a known result.
	 */
	void onPayUnKnow();
}
