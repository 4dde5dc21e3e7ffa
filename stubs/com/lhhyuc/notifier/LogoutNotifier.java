/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String errCode, String errMsg);
}
