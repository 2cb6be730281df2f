/*
 * Builds one category, with its id, name and child categories, from a JSON object string. Both
 * selected flags are never set by parsing, so they stay false until a caller changes them.
 */
package com.ximalaya.ting.android.live.host.data.category;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryM2 {

    public int id;
    public String name;
    public List<SonCategory> sonCategories;
    public boolean selected;

    /**
     * Null or empty input returns at once, leaving id 0 and both name and sonCategories null.
     */
    public CategoryM2(String total) {
        if (TextUtils.isEmpty(total))
            return;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(total);

            id = jsonObject.optInt("id");
            name = jsonObject.optString("name");

            JSONArray sonCategoryArray = jsonObject.optJSONArray("sonCategories");
            // The list is created before the loop, so a category without children still gets an
            // empty list rather than null.
            sonCategories = new ArrayList<>();

            // "sonCategories" may be absent
            int length = sonCategoryArray != null ? sonCategoryArray.length() : 0;
            for (int i = 0; i < length; i++) {
                SonCategory model = new SonCategory();
                // getJSONObject throws if an element is not an object. That stops the loop, keeps
                // the children added so far, and skips the rest.
                JSONObject subJson = sonCategoryArray.getJSONObject(i);
                model.id = subJson.optInt("id");
                model.name = subJson.optString("name");
                sonCategories.add(model);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "LiveCategoryM{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sonCategoryList=" + sonCategories +
                '}';
    }


    /**
     * Being a non-static inner class, each instance is bound to a CategoryM2, so it can only be
     * created through an enclosing category, as the constructor above does.
     */
    public class SonCategory {
        public int id;
        public String name;
        public boolean selected;

        @Override
        public String toString() {
            return "SonCategory{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
