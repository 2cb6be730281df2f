/*
 * Plain holder for a city name, its country and a parent name; its text form joins the parent and
 * the city with a hyphen.
 */
package com.ximalaya.ting.android.main.common.model;

import android.text.TextUtils;

public class City {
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
        // With a null or empty parent only the city is returned; otherwise parent P and city C
        // give "P-C".
        if (TextUtils.isEmpty(this.parent)) {
            return this.city;
        }
        return parent + "-" + city;
    }
}
