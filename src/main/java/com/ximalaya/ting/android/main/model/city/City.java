/*
 * Holds a city name with its country and parent names. toString joins parent and city with a
 * hyphen, so parent "A" and city "B" give "A-B"; when parent is null or empty it returns the city
 * alone.
 */
package com.ximalaya.ting.android.main.model.city;

import android.text.TextUtils;

public class City  {

    private String city;

    private String country;

    private String parent;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getParent() {
        return parent;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        if (TextUtils.isEmpty(parent)){
            return city;
        }

        return parent +"-"+city;
    }
}
