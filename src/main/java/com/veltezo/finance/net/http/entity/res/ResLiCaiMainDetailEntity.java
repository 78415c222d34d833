/*
 * Holds the product detail texts (file name and URL, description, name, and the two risk texts) as
 * strings with plain accessors and no logic.
 */
package com.veltezo.finance.net.http.entity.res;

/**
 * 理财产品详情-接口响应
 */
public class ResLiCaiMainDetailEntity {
    //文件描述(有可能为空)
    private String fileName;
    //项目说明URL(有可能为空)
    private String fileUrl;
    //产品描述
    private String prdDesc;
    //产品名称
    private String prdName;
    //风险评估
    private String riskDesc;
    //风险测评名称
    private String riskName;

    public String getFileName() {
        return fileName;
    }

    /**
     * Callers must handle both null and an empty string before opening this URL; the same holds
     * for getFileName.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public String getPrdDesc() {
        return prdDesc;
    }

    public String getPrdName() {
        return prdName;
    }

    /**
     * The risk texts are returned exactly as stored, with no default applied when unset.
     */
    public String getRiskDesc() {
        return riskDesc;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPrdDesc(String prdDesc) {
        this.prdDesc = prdDesc;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }
}
