package com.veltezo.finance.bean;

import java.io.Serializable;

/**
 * Latest app version ("data" of version/query). versionCode is a dotted string ("1.2.3");
 * forcedUpdate 1 means the update can't be declined; filePath is the APK's download address.
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String versionCode;
    private Integer forcedUpdate;
    private String whatsNews;
    private String filePath;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public Integer getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(Integer forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getWhatsNews() {
        return whatsNews;
    }

    public void setWhatsNews(String whatsNews) {
        this.whatsNews = whatsNews;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
