/*
 * Shows the page of the "url" extra in a WebView built in code, with JavaScript on and a
 * ProtocolJsBridge exposed as "yn7725". The pay callback is set before the activity starts and is
 * readable within the package through getPayCallBack.
 */
package com.yn7725.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yn7725.sdk.callback.PayCallBack;

/**
 * Shows the protocol page of the "url" extra; its close reports to the pay callback.
 */
public class ProtocolActivity extends Activity {
	/**
	 * Static, so one callback serves every instance, and the latest setPayCallBack wins.
	 */
	private static PayCallBack payCallBack;

	public static void setPayCallBack(PayCallBack callBack) {
		payCallBack = callBack;
	}

	static PayCallBack getPayCallBack() {
		return payCallBack;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new ProtocolJsBridge(this), "yn7725");
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
