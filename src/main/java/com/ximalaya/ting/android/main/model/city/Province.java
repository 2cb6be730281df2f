/*
 * Groups a province name with its cities; the list holds the same-package City class (city,
 * country, parent), not CityList.City.
 */
package com.ximalaya.ting.android.main.model.city;

import java.util.List;

public class Province {

    private List<City> cities;
    private String province;

    public List<City> getCities() {
        return cities;
    }

    public String getProvince() {
        return province;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
