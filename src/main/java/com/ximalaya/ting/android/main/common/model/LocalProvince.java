/*
 * Builds one province entry from JSON: the province name plus its cities, kept both as City
 * objects that carry the province as parent and as a parallel list of city-name strings. Equality
 * and hash use only the province name, so two entries with the same name but different cities are
 * equal.
 */
package com.ximalaya.ting.android.main.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级的省、市
 */
public class LocalProvince {
    public String provinceName;
    public List<City> cities;
    public List<String> cityList;

    public static LocalProvince parseCityList(JSONObject json) {
        LocalProvince localProvince = new LocalProvince();
        localProvince.provinceName = json.optString("province");
        JSONArray jsonArray = json.optJSONArray("cities");
        // With a missing or empty "cities" array both lists stay null rather than empty, so
        // callers must null-check them.
        if(jsonArray != null && jsonArray.length() > 0){
            localProvince.cities = new ArrayList<>();
            localProvince.cityList = new ArrayList<>();
            int len = jsonArray.length();
            for(int i = 0; i < len; i++) {
                City city = new City();
                JSONObject cityJson = null;
                try {
                    // Each element is read as a string and parsed again; an element that fails to
                    // parse is logged and skipped, so the two lists keep the same length but may
                    // be shorter than the array.
                    cityJson = new JSONObject(jsonArray.optString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(cityJson != null) {
                    city.setCity(cityJson.optString("city"));
                    city.setParent(localProvince.provinceName);
                    localProvince.cities.add(city);
                    localProvince.cityList.add(city.getCity());
                }
            }
        }
        return localProvince;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj == null || LocalProvince.class != obj.getClass()) {
            return false;
        }
        final LocalProvince item = (LocalProvince)obj;
        // Null-safe comparison: two null names count as equal.
        if(provinceName != null ? !provinceName.equals(item.provinceName) : item.provinceName != null){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return provinceName != null ? provinceName.hashCode() : 0;
    }
}
