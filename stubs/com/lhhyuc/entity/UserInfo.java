/* Stand-in for the channel SDK (com.lhhyuc), which is not served: the members this project calls, nothing more. */
package com.lhhyuc.entity;

/**
 * The account the channel SDK logged in.
 */
public class UserInfo {
    private final String uid;
    private final String token;
    private final String userName;

    public UserInfo(String uid, String token, String userName) {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
