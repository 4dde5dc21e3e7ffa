/*
 * Shows the page of the "url" extra in a WebView built in code and exposes a WebViewJsBridge as
 * "yn7725". Package-level static accessors let other classes in the package read the shared pay
 * callback and read or change an instance's isPay flag.
 */
package com.yn7725.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yn7725.sdk.callback.PayCallBack;

/**
 * Shows the page of the "url" extra; with the "isPay" extra it is a pay page, whose close
 * reports to the pay callback.
 */
public class WebViewActivity extends Activity {
	private static PayCallBack payCallBack;
	private boolean isPay;

	public static void setPayCallBack(PayCallBack callBack) {
		payCallBack = callBack;
	}

	static PayCallBack getPayCallBack() {
		return payCallBack;
	}

	static boolean isPay(WebViewActivity activity) {
		return activity.isPay;
	}

	static void setPay(WebViewActivity activity, boolean isPay) {
		activity.isPay = isPay;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra means false, so the activity acts as a plain page unless the caller sets
		// isPay.
		isPay = getIntent().getBooleanExtra("isPay", false);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new WebViewJsBridge(this), "yn7725");
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
