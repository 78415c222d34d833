/*
 * One advertisement entry of ResFirstAdvertisementEntity's list, with a name, an image URL, a
 * direct context, an int id, an int directType and a string sss, each behind a plain getter and
 * setter.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 首页最小单元实体
 */
public class ResFirstAdvertisementDataEntity {

    private String adName;
    private String adUrl;
    private String directContext;
    /**
     * directType and id are primitives, so an entry that never received them reads 0 for both
     * rather than null.
     */
    private int directType;
    private int id;
    private String sss;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getDirectContext() {
        return directContext;
    }

    public void setDirectContext(String directContext) {
        this.directContext = directContext;
    }

    public int getDirectType() {
        return directType;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSss() {
        return sss;
    }

    public void setSss(String sss) {
        this.sss = sss;
    }


}
