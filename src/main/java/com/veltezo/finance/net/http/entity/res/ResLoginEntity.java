/*
 * Holds a login result: a token and uid plus a real-name flag and profile fields, each read and
 * written through plain accessors with no validation.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResLoginEntity {

    private String token;
    private String uid;
    /**
     * The getter is isRealName() but the setter is setIsRealName(), so code that sets this flag by
     * name must use the latter.
     */
    private boolean isRealName; // 是否已开通牛钱包 默认返回false
    private String realName;    // 真实姓名
    private String mobile;      // 电话号码
    private String faceIMageUrl;// 头像地址

    public String getFaceIMageUrl() {
        return faceIMageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public void setFaceIMageUrl(String faceIMageUrl) {
        this.faceIMageUrl = faceIMageUrl;
    }

    public void setIsRealName(boolean isRealName) {
        this.isRealName = isRealName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Builds the text from every field, token and mobile included, so anything that logs this
     * string records them verbatim; null fields print as null.
     */
    @Override
    public String toString() {
        return "ResLoginEntity{" +
            "token='" + token + '\'' +
            ", uid='" + uid + '\'' +
            ", isRealName=" + isRealName +
            ", realName='" + realName + '\'' +
            ", mobile='" + mobile + '\'' +
            ", faceIMageUrl='" + faceIMageUrl + '\'' +
            '}';
    }
}
