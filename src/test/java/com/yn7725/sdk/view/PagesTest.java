/*
 * Opens the yn7725 web pages with a url and an isPay flag, closes them through the JavaScript
 * interface named "yn7725", and counts how often the static pay callback hears of an unknown
 * result.
 */
package com.yn7725.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static final String URL = "http://127.0.0.1:18625/payPage";
    /**
     * Counts onPayUnKnow calls; it is an array so the lambdas can change it.
     */
    private final int[] unknown = new int[1];

    private static <T extends Activity> T open(Class<T> page, boolean isPay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("url", URL).putExtra("isPay", isPay);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Object bridge(Activity page) {
        // The WebView is found as the first child of the content view, so the pages must keep it
        // in that place.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        return shadowOf(webView).getJavascriptInterface("yn7725");
    }

    @Test
    public void payPageCloseReportsUnknownOnce() {
        WebViewActivity.setPayCallBack(() -> unknown[0]++);
        WebViewActivity page = open(WebViewActivity.class, true);
        WebViewJsBridge bridge = (WebViewJsBridge) bridge(page);
        bridge.payWindowClose();
        // A second close from the same page does not call back again, so the count stays at 1.
        bridge.payWindowClose();
        assertEquals(1, unknown[0]);
        assertTrue(page.isFinishing());

        // With isPay false the close only finishes the page and leaves the count at 1.
        WebViewActivity plain = open(WebViewActivity.class, false);
        ((WebViewJsBridge) bridge(plain)).payWindowClose();
        assertEquals(1, unknown[0]);
        assertTrue(plain.isFinishing());
    }

    @Test
    public void protocolPageCloseReportsUnknown() {
        // ProtocolActivity reports unknown on close even with isPay false, unlike WebViewActivity.
        ProtocolActivity.setPayCallBack(() -> unknown[0]++);
        ProtocolActivity page = open(ProtocolActivity.class, false);
        ((ProtocolJsBridge) bridge(page)).payWindowClose();
        assertEquals(1, unknown[0]);
        assertTrue(page.isFinishing());
    }
}
