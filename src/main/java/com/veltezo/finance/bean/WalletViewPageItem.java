/*
 * Describes one page item with a name, logo, tag, click URL, business id and index, or an item
 * flagged through isMore as a "more" entry. The boolean constructor sets only that flag and leaves
 * every other field at its default.
 */
package com.veltezo.finance.bean;

public class WalletViewPageItem
{
    //业务ID标识
    private String bizID;
    //跳转目标地址
    private String clickUrl;
    //索引值
    private int index;
    //是否为“更多”项
    private boolean isMore = false;
    //产品图片地址
    private String logoUrl;
    //产品名称
    private String name;
    //产品推荐描述
    private String tag;

    public WalletViewPageItem()
    {
    }

    /**
     * Sets only isMore; every other field stays at its default, null for text and 0 for index.
     */
    public WalletViewPageItem(boolean isMore)
    {
        this.isMore = isMore;
    }

    public String getBizID()
    {
        return bizID;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    /**
     * Returns 0 when setIndex was never called, the same value as an item set to index 0.
     */
    public int getIndex()
    {
        return index;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * False unless the boolean constructor or setIsMore set it; the field's explicit false matches
     * the Java default.
     */
    public boolean isMore()
    {
        return isMore;
    }

    public void setBizID(String bizID)
    {
        this.bizID = bizID;
    }

    public void setClickUrl(String clickUrl)
    {
        this.clickUrl = clickUrl;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setIsMore(boolean isMore)
    {
        this.isMore = isMore;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }
}
