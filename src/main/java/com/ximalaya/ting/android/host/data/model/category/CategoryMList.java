/*
 * Wraps a list of CategoryM parsed from a JSON object whose array sits under "list" or, failing
 * that, "data". Each element's text is handed to the CategoryM String constructor.
 */
package com.ximalaya.ting.android.host.data.model.category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryMList {

    private List<CategoryM> list;

    public CategoryMList() {
    }

    public List<CategoryM> getList() {
        return list;
    }

    public void setList(List<CategoryM> list) {
        this.list = list;
    }

    public CategoryMList(String con) {
        try {
            JSONObject jsonObject = new JSONObject(con);
            // The list is created only after the outer parse succeeds. Unparseable input leaves it
            // null, while a valid object without a usable array gives an empty list.
            list = new ArrayList<>();
            JSONArray jsonArray = null;
            // "list" wins whenever it is present, even if it is not an array; optJSONArray then
            // returns null and "data" is never checked.
            if (jsonObject.has("list")) {
                jsonArray = jsonObject.optJSONArray("list");
            } else if (jsonObject.has("data")) {
                jsonArray = jsonObject.optJSONArray("data");
            }

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(new CategoryM(jsonArray.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
