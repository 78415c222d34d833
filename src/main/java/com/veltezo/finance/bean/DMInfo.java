/*
 * Holds one record as a mutable bean of six text fields and a boxed integer id, each read and
 * written through a plain getter and setter with no validation.
 */
package com.veltezo.finance.bean;

public class DMInfo
{
    private String adUrl;
    private String directContext;
    private String directType;
    private String dmName;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that the end
     * comes after the start, so callers must do both.
     */
    private String endTime;
    /**
     * Boxed, so an unset id is null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    private Integer id;
    private String startTime;

    public String getAdUrl()
    {
        return adUrl;
    }

    public String getDirectContext()
    {
        return directContext;
    }

    public String getDirectType()
    {
        return directType;
    }

    public String getDmName()
    {
        return dmName;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public Integer getId()
    {
        return id;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setAdUrl(String adUrl)
    {
        this.adUrl = adUrl;
    }

    public void setDirectContext(String directContext)
    {
        this.directContext = directContext;
    }

    public void setDirectType(String directType)
    {
        this.directType = directType;
    }

    public void setDmName(String dmName)
    {
        this.dmName = dmName;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
}
