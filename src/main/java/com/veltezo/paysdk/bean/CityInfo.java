/*
 * Parcelable city id and name for the withdraw-card picker. The id travels as an int and the name
 * as a string, in the order that both writeToParcel and the Parcel constructor use.
 */
package com.veltezo.paysdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the withdraw-card picker, returned to the caller under "cityInfo".
 */
public class CityInfo implements Parcelable {

    /**
     * Primitive int, so an unset id is 0.
     */
    private int cityId;
    private String cityName;

    public CityInfo() {
    }

    protected CityInfo(Parcel in) {
        // Calls readInt, then readString, mirroring writeToParcel. Changing one order without the
        // other corrupts both fields.
        cityId = in.readInt();
        cityName = in.readString();
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
