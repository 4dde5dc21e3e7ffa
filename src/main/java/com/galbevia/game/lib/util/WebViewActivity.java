/*
 * Shows the pay page of the "url" extra in a WebView, titled by the "name" extra. The page calls
 * payFinish or payWindowClose through the object exposed as "galbevia", while the back key and the
 * back view call close. Whichever path reaches report first decides between success and cancel,
 * and every path then finishes the activity.
 */
package com.galbevia.game.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbevia.demo.quick.R;
import com.galbevia.game.LogUtil;
import com.galbevia.game.lib.callback.GALBEVIAListener;
import com.reyun.tracking.sdk.Tracking;

/**
 * H5 支付页面: shows the order's pay page and reports its result to the game's listener, once.
 */
public class WebViewActivity extends Activity {
    /**
     * Static, so it must be set through setPayLisener before the page can report, and the last one
     * set serves every instance.
     */
    private static GALBEVIAListener payListener;
    private String orderId;
    /**
     * Read with getFloatExtra, so the caller must put the amount as a float; a missing extra or
     * one of another type reads as 0.
     */
    private float amount;
    private boolean reported;

    public static void setPayLisener(GALBEVIAListener listener) {
        payListener = listener;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name but its views by R ids, so that layout must contain all four
        // ids used below.
        setContentView(ResourceUtil.getLayoutId(this, "galbevia_layout_webview"));
        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getFloatExtra("amount", 0);
        ((TextView) findViewById(R.id.galbevia_pay_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.galbevia_pay_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.galbevia_pay_progressBar);
        WebView webView = (WebView) findViewById(R.id.galbevia_pay_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "galbevia");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * What the pay page calls, on a WebView thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void payFinish() {
            LogUtil.showLog("galbevia PayWeb payFinish " + orderId);
            // If close already reported, nothing is recorded or sent here, and the activity only
            // finishes.
            if (report()) {
                Tracking.setPayment(orderId, "default", "CNY", amount);
                payListener.onPaySuccess();
            }
            finish();
        }

        @JavascriptInterface
        public void payWindowClose() {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Closing before the page reported its payment is a cancel.
     */
    private void close() {
        if (report()) {
            payListener.onPayCancel();
        }
        finish();
    }

    /**
     * @return true the first time only, so the game hears one result per page
     */
    private synchronized boolean report() {
        // Synchronized because payFinish runs on a WebView thread while close runs on the UI
        // thread. If payFinish sets reported first, a back press right after gets false and sends
        // no cancel.
        boolean first = !reported;
        reported = true;
        return first;
    }
}
