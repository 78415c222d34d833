/*
 * Describes one patch file: URL, MD5 text and a download flag.
 */
package com.veltezo.finance.net.http.entity.res;

public class ResPatchInfoItemEntity {
    public String fileUrl;
    public String md5;
    /**
     * Starts true, so a new item needs download until set false; the public fields can also be
     * assigned directly, bypassing the setters.
     */
    public boolean needdownload = true;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isNeeddownload() {
        return needdownload;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeeddownload(boolean needdownload) {
        this.needdownload = needdownload;
    }
}
