/*
 * Holds the city list of a city query, stored and returned as given, possibly null.
 */
package com.veltezo.paysdk.bean;

import java.util.List;

/**
 * Answer of the city query.
 */
public class CityListInfo {

    private List<CityInfo> city;

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }
}
