/*
 * Describes one category filter choice for search results: an id, a display name, a result count
 * and a selected flag. Instances are built from JSON by the static parse method or by the String
 * constructor, and both accept several alternative key names for the name and the id. A synthetic
 * "all" entry can also be built locally, with an id of Integer.MIN_VALUE so it can be told apart
 * from server categories. Equality compares only the id and the name, so the count and the
 * selection state do not affect matching.
 */
package com.ximalaya.ting.android.host.model.search;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterData {

    private static final String DEFAULT_ALL_SEARCH_NAME = "全部";

    /**
     * Integer.MIN_VALUE marks the locally created "all" entry, and
     * isLocalConfigDefaultAllSearchItem tests ids against it.
     */
    private static final int DEFAULT_LOCAL_ALL_SEARCH_ID = Integer.MIN_VALUE;

    /**
     * Builds the local "all" filter with the reserved id and the fixed name. For example,
     * createDefaultAllSearchFilterItem(true) gives id Integer.MIN_VALUE with the entry selected.
     */
    public static SearchFilterData createDefaultAllSearchFilterItem(boolean selected) {
        SearchFilterData data = new SearchFilterData(DEFAULT_LOCAL_ALL_SEARCH_ID, DEFAULT_ALL_SEARCH_NAME);
        data.setSelected(selected);
        return data;
    }

    public static boolean isLocalConfigDefaultAllSearchItem(int id) {
        return id == DEFAULT_LOCAL_ALL_SEARCH_ID;
    }

    /**
     * Returns null when the content is not a parseable JSON object, unlike the String constructor,
     * which always yields an object. Only keys that are present are copied, so absent ones keep
     * their defaults.
     */
    public static SearchFilterData parse(String content) {
        JSONObject object = null;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object != null) {
            SearchFilterData result = new SearchFilterData();
            if (object.has("count")) {
                result.setCount(object.optInt("count"));
            }
            // Name keys are tried in order and the first one present wins, so with both
            // categoryName and ebookCategoryName present, categoryName is used. This method does
            // not check the dub keys that the String constructor accepts.
            if (object.has("categoryName")) {
                result.setCategoryName(object.optString("categoryName"));
            } else if (object.has("ebookCategoryName")) {
                result.setCategoryName(object.optString("ebookCategoryName"));
            } else if (object.has("liveRoomCategoryName")) {
                result.setCategoryName(object.optString("liveRoomCategoryName"));
            }
            // Id keys follow the same first-present order, and the choice is made independently of
            // which name key matched.
            if (object.has("categoryId")) {
                result.setCategoryId(object.optInt("categoryId"));
            } else if (object.has("ebookCategoryId")) {
                result.setCategoryId(object.optInt("ebookCategoryId"));
            } else if (object.has("liveRoomCategoryId")) {
                result.setCategoryId(object.optInt("liveRoomCategoryId"));
            }
            return result;
        }
        return null;
    }

    private int categoryId;
    private String categoryName;
    private int count;
    private boolean isSelected;

    public SearchFilterData() {
    }

    public SearchFilterData(int id, String name) {
        this.categoryId = id;
        this.categoryName = name;
    }

    /**
     * On malformed JSON the exception is printed, and an object with default fields is still
     * returned.
     */
    public SearchFilterData(String content) {
        JSONObject object = null;
        try {
            object = new JSONObject(content);
            if (object.has("count")) {
                setCount(object.optInt("count"));
            }
            if (object.has("categoryName")) {
                setCategoryName(object.optString("categoryName"));
            } else if (object.has("ebookCategoryName")) {
                setCategoryName(object.optString("ebookCategoryName"));
            } else if (object.has("liveRoomCategoryName")) {
                setCategoryName(object.optString("liveRoomCategoryName"));
            } else if (object.has("dubCategoryName")) {
                setCategoryName(object.optString("dubCategoryName"));
            }
            if (object.has("categoryId")) {
                setCategoryId(object.optInt("categoryId"));
            } else if (object.has("ebookCategoryId")) {
                setCategoryId(object.optInt("ebookCategoryId"));
            } else if (object.has("liveRoomCategoryId")) {
                setCategoryId(object.optInt("liveRoomCategoryId"));
            } else if (object.has("dubCategoryId")) {
                setCategoryId(object.optInt("dubCategoryId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public SearchFilterData(int id, String name, boolean isSelected) {
        this.categoryId = id;
        this.categoryName = name;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        // Two filters match when their ids are equal and their names are equal by
        // TextUtils.equals, which treats two null names as equal.
        if (obj != null && obj instanceof SearchFilterData) {
            SearchFilterData info = (SearchFilterData) obj;
            String myCategoryName = info.getCategoryName();
            return info.getCategoryId() == categoryId && TextUtils.equals(myCategoryName, categoryName);
        }
        // An argument that is not a SearchFilterData falls back to Object identity comparison,
        // which is false for null.
        return super.equals(obj);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
