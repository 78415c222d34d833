/*
 * Holds one product listing as a mutable bean: text fields for names, rates, amounts, dates and
 * flags, plus numeric fields for types, progress and times. All of them are set and read through
 * plain accessors without validation or conversion.
 */
package com.veltezo.finance.bean;

public class LiCaiInfo
{
    /**
     * Set independently of buttomType, so nothing here keeps the two consistent.
     */
    private String buttomDesc;
    private int buttomType;
    private String dates;
    private String directUrl;
    private String earnMoney;
    private String flagExtral;
    private String flagFour;
    private String flagOne;
    private String flagThree;
    private String flagTwo;
    /**
     * Primitive numeric fields such as this one default to 0 when never set, so a caller cannot
     * tell an unset value from a real 0.
     */
    private long getDataTime;
    /**
     * Amounts and rates are kept as strings exactly as supplied. Arithmetic or sorting on them
     * needs parsing by the caller, and a null or non-numeric value reaches the caller unchanged.
     */
    private String minAmount;
    private String proId;
    private String proName;
    private int proType;
    /**
     * No range check is applied; any int, including a negative one, is stored as given.
     */
    private int progress;
    /**
     * Kept as a long; an int would cap it at 2,147,483,647 seconds, about 68 years.
     */
    private long remainningSeconds;
    /**
     * Read through isTuijian rather than a get-prefixed getter; defaults to false.
     */
    private boolean tuijian;
    private String yearRate;

    public String getButtomDesc()
    {
        return buttomDesc;
    }

    public int getButtomType()
    {
        return buttomType;
    }

    public String getDates()
    {
        return dates;
    }

    public String getDirectUrl()
    {
        return directUrl;
    }

    public String getEarnMoney()
    {
        return earnMoney;
    }

    public String getFlagExtral()
    {
        return flagExtral;
    }

    public String getFlagFour()
    {
        return flagFour;
    }

    public String getFlagOne()
    {
        return flagOne;
    }

    public String getFlagThree()
    {
        return flagThree;
    }

    public String getFlagTwo()
    {
        return flagTwo;
    }

    public long getGetDataTime()
    {
        return getDataTime;
    }

    public String getMinAmount()
    {
        return minAmount;
    }

    public String getProId()
    {
        return proId;
    }

    public String getProName()
    {
        return proName;
    }

    public int getProType()
    {
        return proType;
    }

    public int getProgress()
    {
        return progress;
    }

    public long getRemainningSeconds()
    {
        return remainningSeconds;
    }

    public String getYearRate()
    {
        return yearRate;
    }

    public boolean isTuijian()
    {
        return tuijian;
    }

    public void setButtomDesc(String buttomDesc)
    {
        this.buttomDesc = buttomDesc;
    }

    public void setButtomType(int buttomType)
    {
        this.buttomType = buttomType;
    }

    public void setDates(String dates)
    {
        this.dates = dates;
    }

    public void setDirectUrl(String directUrl)
    {
        this.directUrl = directUrl;
    }

    public void setEarnMoney(String earnMoney)
    {
        this.earnMoney = earnMoney;
    }

    public void setFlagExtral(String flagExtral)
    {
        this.flagExtral = flagExtral;
    }

    public void setFlagFour(String flagFour)
    {
        this.flagFour = flagFour;
    }

    public void setFlagOne(String flagOne)
    {
        this.flagOne = flagOne;
    }

    public void setFlagThree(String flagThree)
    {
        this.flagThree = flagThree;
    }

    public void setFlagTwo(String flagTwo)
    {
        this.flagTwo = flagTwo;
    }

    /**
     * Stores the value as given; the time unit the caller uses is not checked here.
     */
    public void setGetDataTime(long getDataTime)
    {
        this.getDataTime = getDataTime;
    }

    public void setMinAmount(String minAmount)
    {
        this.minAmount = minAmount;
    }

    public void setProId(String proId)
    {
        this.proId = proId;
    }

    public void setProName(String proName)
    {
        this.proName = proName;
    }

    public void setProType(int proType)
    {
        this.proType = proType;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setRemainningSeconds(long remainningSeconds)
    {
        this.remainningSeconds = remainningSeconds;
    }

    public void setTuijian(boolean tuijian)
    {
        this.tuijian = tuijian;
    }

    public void setYearRate(String yearRate)
    {
        this.yearRate = yearRate;
    }
}
