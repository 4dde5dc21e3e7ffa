/*
 * Exposes methods to page JavaScript for WebViewActivity; closing the pay window finishes the
 * activity.
 */
package com.yn7725.sdk.view;

import android.webkit.JavascriptInterface;

import com.yn7725.sdk.utils.Log;

class WebViewJsBridge {
	final WebViewActivity activity;

	WebViewJsBridge(WebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void payFinish() {

	}

	@JavascriptInterface
	public void payWindowClose() {
		Log.i("payWindowClose");
		// The unknown-result callback fires only while this activity is flagged as paying, and the
		// flag is then cleared, so later closes skip it until it is set again.
		if (WebViewActivity.getPayCallBack() != null && WebViewActivity.isPay(activity)) {
			WebViewActivity.getPayCallBack().onPayUnKnow();
			WebViewActivity.setPay(activity, false);
		}
		activity.finish();
	}
}
