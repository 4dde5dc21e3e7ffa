/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc;

import android.app.Activity;
import android.util.Log;

import com.lhhyuc.entity.GameRoleInfo;
import com.lhhyuc.entity.OrderInfo;

/**
 * Billing stand-in: every order answers unpaid, unless a test's own call set another answer.
 */
public class Payment {
    public static final String UNPAID = "unpaid", PAID = "paid", CANCEL = "cancel";
    private static final Payment ins = new Payment();
    private String answer = UNPAID;

    public static Payment getInstance() {
        return ins;
    }

    /**
     * For tests only: the answer the next orders get.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i("lhhyuc", "pay " + answer + " " + orderInfo + " role " + roleInfo);
        String cpOrderID = orderInfo.getCpOrderID();
        if (PAID.equals(answer)) {
            Platform.getInstance().payNotifier.onSuccess("sdk_" + cpOrderID, cpOrderID, "");
        } else if (CANCEL.equals(answer)) {
            Platform.getInstance().payNotifier.onCancel(cpOrderID);
        } else {
            Platform.getInstance().payNotifier.onFailed(cpOrderID, "-1", UNPAID);
        }
    }
}
