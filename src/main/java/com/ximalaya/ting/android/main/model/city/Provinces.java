package com.ximalaya.ting.android.main.model.city;

import java.util.List;

/**
 * The province list read by Gson from the province_cities.json asset.
 */
public class Provinces {

    private List<Province> provinces;

    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }
}
