/*
 * Exposes methods to page JavaScript; closing the pay window reports an unknown pay result when a
 * callback is set, then finishes the activity.
 */
package com.yn7725.sdk.view;

import android.webkit.JavascriptInterface;

class ProtocolJsBridge {
	final ProtocolActivity activity;

	ProtocolJsBridge(ProtocolActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void payFinish() {

	}

	@JavascriptInterface
	public void payWindowClose() {
		if (ProtocolActivity.getPayCallBack() != null) {
			ProtocolActivity.getPayCallBack().onPayUnKnow();
		}
		activity.finish();
	}
}
