/*
 * Holds two settings, an Integer display flag and a devCode string, with plain accessors and no
 * logic.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * OCR 信息-响应实体
 */
public class ResGetOCRInfo  {

    // 应用在安卓端显示判断标志 0:为不显示,1:显示
    private Integer showIconFlg;

    // 应用在安卓端devCode
    private String devCode;

    /**
     * Nothing here limits the flag to 0 or 1, and an unset flag is null, which throws
     * NullPointerException if unboxed to int.
     */
    public Integer getShowIconFlg() {
        return showIconFlg;
    }

    public void setShowIconFlg(Integer showIconFlg) {
        this.showIconFlg = showIconFlg;
    }

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }
}
