/* Stand-in for Reyun tracking (com.reyun.tracking.sdk), which is not served: each call is logged. */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Nothing is stored or sent here, whereas Reyun's SDK reports these events to its service.
 */
public class Tracking {
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("Tracking", "init key=" + appKey + " channel=" + channelId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i("Tracking", "login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i("Tracking", "payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void exitSdk() {
        Log.i("Tracking", "exit");
    }
}
