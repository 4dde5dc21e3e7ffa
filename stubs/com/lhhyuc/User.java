/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc;

import android.app.Activity;
import android.util.Log;

import com.lhhyuc.entity.GameRoleInfo;
import com.lhhyuc.entity.UserInfo;

/**
 * Logs in the account that the start's input or a test names; none named is a cancelled login.
 */
public class User {
    private static final User ins = new User();
    private String uid;
    private String token;

    public static User getInstance() {
        return ins;
    }

    /**
     * The account the user picks in the SDK's login screen; a null uid picks none.
     */
    public void setAccount(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public void login(Activity activity) {
        Log.i("lhhyuc", "login " + uid);
        if (uid == null) {
            Platform.getInstance().loginNotifier.onCancel();
        } else {
            Platform.getInstance().loginNotifier.onSuccess(new UserInfo(uid, token, uid));
        }
    }

    public void logout(Activity activity) {
        Log.i("lhhyuc", "logout " + uid);
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i("lhhyuc", "setGameRoleInfo create=" + isCreate + " " + roleInfo);
    }
}
