/*
 * Holds a diff response as a map from group name to DiffData. Each DiffData's data string is
 * parsed by parseDiffItems into item lists, which Config.mergeCacheAndLocal reads under the keys
 * "addItems", "updateItems" and "deleteItems".
 */
package com.ximalaya.ting.android.configurecenter.model;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Diff {

    public ArrayMap<String, DiffData> diff;

    public static class DiffData {
        public boolean refresh = false;
        public String groupName;
        public int version;
        @SerializedName("data")
        public String data;
        public ArrayMap<String, List<Item>> diffItems;
        public int itemNum = -1;

        public void parseDiffItems() {
            // An empty or unparsable data string leaves diffItems null, and the merge treats that
            // as a group with no item changes.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                diffItems = new Gson().fromJson(data, new TypeToken<ArrayMap<String, List<Item>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
