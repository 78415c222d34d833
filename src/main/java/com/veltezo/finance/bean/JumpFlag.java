/*
 * Carries a page type given at construction along with a URL, business id, type and two flags, all
 * through plain accessors. The exception is setIsLocal, which also recomputes the cancel flag from
 * the application's login state.
 */
package com.veltezo.finance.bean;

import com.veltezo.finance.app.IApplication;

public class JumpFlag
{
    private String bizId;
    private boolean isCancle;
    private boolean isLocal;
    private int pageType;
    private int type = 0;
    private String url;

    public JumpFlag(int pageType)
    {
        this.pageType = pageType;
    }

    public String getBizId()
    {
        return bizId;
    }

    public int getPageType()
    {
        return pageType;
    }

    public int getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isCancle()
    {
        return isCancle;
    }

    public boolean isLocal()
    {
        return isLocal;
    }

    public void setBizId(String bizId)
    {
        this.bizId = bizId;
    }

    public void setIsCancle(boolean isCancle)
    {
        this.isCancle = isCancle;
    }

    /**
     * Overwrites isCancle on every call, first to false and then to true if IApplication reports a
     * logged-in user. Any value set earlier through setIsCancle is lost, so call setIsCancle
     * afterwards to force a value.
     */
    public void setIsLocal(boolean isLocal)
    {
        this.isLocal = isLocal;
        isCancle = false;
        if (IApplication.getInstance().isLogin())
            isCancle = true;
    }

    public void setPageType(int pageType)
    {
        this.pageType = pageType;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
