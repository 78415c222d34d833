/*
 * Holds a user's nickname, face image URL, mobile, mobileStar and real-name flag, and copies them
 * to and from local storage through SharedPreferenceUtil, passing the app's package name as the
 * first argument and the KEY_ constants as keys. getFromLocal builds a fresh instance from stored
 * values, saveToLocal writes the current fields back, and clearLocalAll deletes the same five
 * keys. The three methods must agree on the key set, so a field added to one must be added to all
 * three.
 */
package com.veltezo.finance.bean;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.utils.SharedPreferenceUtil;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    /**
     * Java serialization rejects a stream whose ID differs from this one, so change it only when
     * older serialized instances should stop loading.
     */
    private static final long serialVersionUID = 1L;
    private String nickName;
    private String faceIMageUrl;
    private String mobileStar;
    private boolean isRealName;

    /**
     * Keys shared by getFromLocal, saveToLocal and clearLocalAll; renaming one leaves values
     * already stored under the old key unread and undeleted.
     */
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_FACE_IMAGE_URL = "face_image_url";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MOBILE_STAR = "mobile_star";
    public static final String KEY_IS_REAL_NAME = "is_real_name";

    /**
     * Stored under KEY_MOBILE, apart from mobileStar, which has its own key.
     */
    private String mobile;

    public AccountInfo() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceIMageUrl() {
        return faceIMageUrl;
    }

    public void setFaceIMageUrl(String faceIMageUrl) {
        this.faceIMageUrl = faceIMageUrl;
    }

    public String getMobileStar() {
        return mobileStar;
    }

    public void setMobileStar(String mobileStar) {
        this.mobileStar = mobileStar;
    }


    public boolean isRealName() {
        return isRealName;
    }

    public void setRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Passes "" as the default for each string and false for the real-name flag, so on a first
     * launch the fields come back with those defaults.
     */
    public static AccountInfo getFromLocal() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setFaceIMageUrl(SharedPreferenceUtil.getStringValueFromSP(IApplication.getInstance().getPackageName(), KEY_FACE_IMAGE_URL, ""));
        accountInfo.setMobile(SharedPreferenceUtil.getStringValueFromSP(IApplication.getInstance().getPackageName(), KEY_MOBILE, ""));
        accountInfo.setMobileStar(SharedPreferenceUtil.getStringValueFromSP(IApplication.getInstance().getPackageName(), KEY_MOBILE_STAR, ""));
        accountInfo.setNickName(SharedPreferenceUtil.getStringValueFromSP(IApplication.getInstance().getPackageName(), KEY_NICK_NAME, ""));
        accountInfo.setRealName(SharedPreferenceUtil.getBooleanValueFromSP(IApplication.getInstance().getPackageName(), KEY_IS_REAL_NAME, false));

        return accountInfo;
    }

    /**
     * Writes every field on each call, so a field never set on this instance overwrites whatever
     * value was stored before under its key.
     */
    public void saveToLocal() {
        SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance().getPackageName(), KEY_FACE_IMAGE_URL, faceIMageUrl);
        SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance().getPackageName(), KEY_MOBILE, mobile);
        SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance().getPackageName(), KEY_MOBILE_STAR, mobileStar);
        SharedPreferenceUtil.setStringDataIntoSP(IApplication.getInstance().getPackageName(), KEY_NICK_NAME, nickName);
        SharedPreferenceUtil.setBooleanDataIntoSP(IApplication.getInstance().getPackageName(), KEY_IS_REAL_NAME, isRealName);
    }


    /**
     * Removes only the five keys this class writes; other entries under the same package name are
     * left as they are.
     */
    public static void clearLocalAll() {
        SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance().getPackageName(), KEY_FACE_IMAGE_URL);
        SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance().getPackageName(), KEY_MOBILE);
        SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance().getPackageName(), KEY_MOBILE_STAR);
        SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance().getPackageName(), KEY_NICK_NAME);
        SharedPreferenceUtil.deleteValueInSP(IApplication.getInstance().getPackageName(), KEY_IS_REAL_NAME);
    }

}
