/*
 * Holds one account entry as mutable fields, several text values, a source number and two flags,
 * each read and written through a plain getter and setter with no checks or conversion. Both
 * constructors seed the same defaults and differ only in how the null-marker flag starts.
 */
package com.veltezo.finance.bean;

public class AccountModel
{

    private String data;
    private String desc;
    private String directUrl;
    private String iconUrl;
    private String id;
    private boolean isNoEnCode;
    /**
     * A flag stored in the object, separate from whether a reference to the object is null;
     * callers read it through isNull().
     */
    private boolean isNull ;
    private String name;
    /**
     * Both constructors start this at -1, so an unset model reports -1 rather than the int default
     * 0.
     */
    private int sourceID;

    public AccountModel()
    {
        this.isNull = false;
        this.isNoEnCode = true;
        this.sourceID = -1;
    }

    /**
     * Takes the null-marker flag from the argument; the other defaults match the no-argument
     * constructor.
     */
    public AccountModel(boolean isNull)
    {
        this.isNull = isNull;
        this.isNoEnCode = true;
        this.sourceID = -1;
    }

    public String getData()
    {
        return data;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getDirectUrl()
    {
        return directUrl;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getSourceID()
    {
        return sourceID;
    }

    public boolean isNoEnCode()
    {
        return isNoEnCode;
    }

    public boolean isNull()
    {
        return isNull;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setDirectUrl(String directUrl)
    {
        this.directUrl = directUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Changes only this flag; the constructors start it at true, so it is false only after an
     * explicit call here.
     */
    public void setIsNoEnCode(boolean isNoEnCode)
    {
        this.isNoEnCode = isNoEnCode;
    }

    public void setIsNull(boolean isNull)
    {
        this.isNull = isNull;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSourceID(int sourceID)
    {
        this.sourceID = sourceID;
    }
}
