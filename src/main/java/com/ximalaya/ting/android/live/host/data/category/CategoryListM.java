/*
 * Parses a JSON object's "data" array into a list of CategoryM2 objects, handing each element to
 * CategoryM2 as JSON text for it to parse.
 */
package com.ximalaya.ting.android.live.host.data.category;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListM {
    List<CategoryM2> categories;

    /**
     * Null or empty input, invalid JSON, or a "data" key that is missing or not an array all leave
     * categories null. getJSONArray throws in the last case, and the catch absorbs it.
     */
    public CategoryListM(String json) {
        if (TextUtils.isEmpty(json))
            return;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (null != jsonArray) {
                categories = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    categories.add(new CategoryM2(jsonArray.optString(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<CategoryM2> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryM2> categories) {
        this.categories = categories;
    }
}
