/*
 * Parses the top-level region JSON into a list of provinces, each built by the province parser,
 * while collecting their names in a parallel list.
 */
package com.ximalaya.ting.android.main.common.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级的地域数据
 */
public class LocalProvinceList extends ArrayList<LocalProvince> {
    /**
     * Province names in the same order as the list's elements; only parse fills it.
     */
    public ArrayList<String> mNames = new ArrayList<>();

    public static LocalProvinceList parse(String json) {
        try {
            JSONArray provincesJson = new JSONObject(json).optJSONArray("provinces");
            // Returns null rather than an empty list when the "provinces" array is missing or
            // empty, or when the string is not a valid JSON object.
            if(provincesJson != null && provincesJson.length() > 0) {
                LocalProvinceList localProvinces = new LocalProvinceList();
                int len = provincesJson.length();
                for(int i = 0; i < len; i++) {
                    LocalProvince localProvince = LocalProvince.parseCityList(provincesJson.optJSONObject(i));
                    if(localProvince != null) {
                        localProvinces.add(localProvince);
                        localProvinces.mNames.add(localProvince.provinceName);
                    }
                }
                return localProvinces;
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }
}
