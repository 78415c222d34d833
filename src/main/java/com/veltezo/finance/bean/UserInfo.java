/*
 * Holds a login session of uid, token, pay password status, encrypted ticket, login type and
 * veltezoId, and moves it to and from UserLocalStorage. serialize writes each field to storage,
 * and getLastValidUserInfo reads them back and rebuilds an instance only when both uid and token
 * are present. clearLocalAll hands all removal to UserLocalStorage. The login type is stored as
 * text and parsed back into an int, falling back to LOGIN_TYPE_WALLET when parsing fails.
 */
package com.veltezo.finance.bean;

import android.text.TextUtils;

import com.veltezo.finance.common.UserLocalStorage;
import com.veltezo.ofa.log.Logger;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /** 钱包登录类型 */
    public static final int LOGIN_TYPE_WALLET = 0;
    /** 途牛登录类型 */
    public static final int LOGIN_TYPE_TUNIY = 1;

    /**
     * Java serialization rejects a stream whose ID differs, so change it only when older
     * serialized sessions should stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String token;
    private String payPwdStatus;
    private String encryptTicket;
    /**
     * Meant to hold LOGIN_TYPE_WALLET or LOGIN_TYPE_TUNIY, but the constructor and setter accept
     * any int.
     */
    private int loginType;
    private String veltezoId;


    public UserInfo(String uid, String token, String payPwdStatus, String encryptTicket, int loginType, String veltezoId) {
        this.uid = uid;
        this.token = token;
        this.payPwdStatus = payPwdStatus;
        this.encryptTicket = encryptTicket;
        this.loginType = loginType;
        this.veltezoId = veltezoId;
    }

    /**
     * Returns null unless both uid and token are non-empty; payPwdStatus, the ticket and veltezoId
     * may still be null or empty in the result.
     */
    public static UserInfo getLastValidUserInfo() {
        UserInfo info = null;
        String uid = UserLocalStorage.getInstance().getUid();
        String token = UserLocalStorage.getInstance().getToken();
        String payPwdStatus = UserLocalStorage.getInstance().getPayPwdStatus();
        String encryptTicket = UserLocalStorage.getInstance().getLoginTicket();
        String loginTypeStr = UserLocalStorage.getInstance().getLoginType();
        String veltezoId = UserLocalStorage.getInstance().getVeltezoId();

        // uid and veltezoId are logged in full, while token and ticket are logged only as "***"
        // when set or as an empty string when not.
        Logger.d("uid: -->" + uid);
        Logger.d("token: -->" + (TextUtils.isEmpty(token) ? "" : "***"));
        Logger.d("encryptTicket: -->" + (TextUtils.isEmpty(encryptTicket) ? "" : "***"));
        Logger.d("veltezoId: " + veltezoId);

        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            // Defaults to wallet login: a null or non-numeric stored value, such as "" or "abc",
            // makes Integer.valueOf throw NumberFormatException, which is caught and leaves 0.
            int loginType = LOGIN_TYPE_WALLET;
            try {
                loginType = Integer.valueOf(loginTypeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            info = new UserInfo(uid, token, payPwdStatus, encryptTicket, loginType, veltezoId);
        }

        return info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String userid) {
        this.uid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPayPwdStatus() {
        return payPwdStatus;
    }

    public void setPayPwdStatus(String payPwdStatus) {
        this.payPwdStatus = payPwdStatus;
    }

    public String getEncryptTicket() {
        return encryptTicket;
    }

    public void setEncryptTicket(String encryptTicket) {
        this.encryptTicket = encryptTicket;
    }

    public String getVeltezoId() {
        return veltezoId;
    }

    public void setVeltezoId(String veltezoId) {
        this.veltezoId = veltezoId;
    }

    /**
     * loginType is saved as its decimal text, so 1 becomes "1", which getLastValidUserInfo parses
     * back.
     */
    public void serialize() {
        UserLocalStorage.getInstance().saveUid(uid);
        UserLocalStorage.getInstance().saveToken(token);
        UserLocalStorage.getInstance().savePayPwdStatus(payPwdStatus);
        UserLocalStorage.getInstance().saveLoginTicket(encryptTicket);
        UserLocalStorage.getInstance().saveLoginType(loginType + "");
        UserLocalStorage.getInstance().savetVeltezoId(veltezoId);
    }

    /**
     * Delegates all removal to UserLocalStorage; this class keeps no static state of its own to
     * reset.
     */
    public static void clearLocalAll() {
        UserLocalStorage.getInstance().clearLocalAll();
    }

    /**
     * The name the user logged in with: the mobile number LoginActivity stored.
     */
    public String getLoginName() {
        // Reads storage on each call instead of a field of this object, so every UserInfo instance
        // returns the same value.
        return UserLocalStorage.getInstance().getMobile();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Prints uid, token and encryptTicket in full, unlike the "***" logging in
     * getLastValidUserInfo; payPwdStatus, loginType and veltezoId are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" + "uid='" + uid + "', token='" + token + "', encryptTicket='" + encryptTicket + "'}";
    }
}
