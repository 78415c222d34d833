/*
 * Holds the text, link and thumbnail of one share entry plus a visibility flag, all through plain
 * accessors with no checks.
 */
package com.veltezo.finance.bean;

public class ShareModel
{
    private String content;
    /**
     * Defaults to false, so a model built without calling setIsShow reports not shown.
     */
    private boolean isShow;
    /**
     * Keeps the underscore in its name, and the matching accessors are getShare_type and
     * setShare_type, so any name-based mapping must use share_type.
     */
    private String share_type;
    private String thumburl;
    private String title;
    private String url;

    public String getContent()
    {
        return content;
    }

    public boolean isShow()
    {
        return isShow;
    }

    public String getShare_type()
    {
        return share_type;
    }

    public String getThumburl()
    {
        return thumburl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setIsShow(boolean isShow)
    {
        this.isShow = isShow;
    }

    public void setShare_type(String share_type)
    {
        this.share_type = share_type;
    }

    public void setThumburl(String thumburl)
    {
        this.thumburl = thumburl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
