/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc;

import com.lhhyuc.notifier.ExitNotifier;
import com.lhhyuc.notifier.InitNotifier;
import com.lhhyuc.notifier.LoginNotifier;
import com.lhhyuc.notifier.LogoutNotifier;
import com.lhhyuc.notifier.PayNotifier;
import com.lhhyuc.notifier.SwitchAccountNotifier;

/**
 * Holds the game's notifiers; the SDK's parts report through them.
 */
public class Platform {
    private static final Platform ins = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return ins;
    }

    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }

    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }

    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }

    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }

    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }

    /**
     * The SDK's own switch-account screen reports through this; the start and tests play that screen.
     */
    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    /**
     * This channel has no exit dialog of its own.
     */
    public boolean isShowExitDialog() {
        return false;
    }
}
