/*
 * Holds four strings for one top item, each stored and returned unchanged, with no validation of
 * the URLs or the type tag.
 */
package com.veltezo.finance.bean;

public class QianBaoTopItemModel
{
    //产品类型标识
    private String bizType;
    //跳转目标地址
    private String directUrl;
    //产品名称
    private String name;
    //产品图片地址
    private String photoUrl;

    public String getBizType()
    {
        return bizType;
    }

    public String getDirectUrl()
    {
        return directUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    /**
     * bizType is free text, so any value a caller matches on must be spelled exactly as stored.
     */
    public void setBizType(String bizType)
    {
        this.bizType = bizType;
    }

    public void setDirectUrl(String directUrl)
    {
        this.directUrl = directUrl;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;
    }
}
