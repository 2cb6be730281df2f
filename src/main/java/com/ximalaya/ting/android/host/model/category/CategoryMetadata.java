/*
 * Builds a tree of category filter tags from JSON, in which each tag holds a list of values and
 * each value may hold further tags. The tag constructor and the value constructor call each other,
 * so parsing goes down until a level has no "metadataValues" or "metadatas" array. Each tag and
 * each value carries a chosen flag. The two static methods walk the whole tree: one resets the
 * flags to a default state, and the other marks the values that match a list of search selections.
 */
package com.ximalaya.ting.android.host.model.category;

import com.ximalaya.ting.android.host.model.search.SearchMetadata;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 元数据
 */
public class CategoryMetadata {
    private int id;//分类标签ID
    private String name;//分类标签名称/key
    private String displayName;//分类标签对应的中文名称
    private List<CategoryMetadataValue> metadataValues;
    /**
     * Starts false and is changed through setChosed, which both static walks below call.
     */
    private boolean isChosed = false;

    /**
     * Missing keys give id 0 and empty strings, because the opt methods return defaults.
     * metadataValues is a fresh non-null list after construction and stays empty when the array is
     * absent. Each value is handed this tag as its parent.
     */
    public CategoryMetadata(JSONObject json) {
        id = json.optInt("id");
        displayName = json.optString("displayName");
        name = json.optString("name");
        metadataValues = new ArrayList<CategoryMetadataValue>();

        JSONArray array = json.optJSONArray("metadataValues");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                CategoryMetadataValue categoryMetadataValue = new CategoryMetadataValue(array.optJSONObject(i), this);
                metadataValues.add(categoryMetadataValue);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<CategoryMetadataValue> getMetadataValues() {
        return metadataValues;
    }

    public void setMetadataValues(List<CategoryMetadataValue> metadataValues) {
        this.metadataValues = metadataValues;
    }

    public boolean isChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }

    /**
     * Resets a tree to its default state, depth first: every tag is marked chosen, every one of
     * its values unchosen, and then each value's nested tags are reset the same way. A null or
     * empty list does nothing.
     */
    public static void defaultData(List<CategoryMetadata> metadatas) {
        if (metadatas != null && metadatas.size() > 0) {
            for (CategoryMetadata categoryMetadata : metadatas) {
                categoryMetadata.setChosed(true);
                for (CategoryMetadataValue metadataValue : categoryMetadata.getMetadataValues()) {
                    metadataValue.setChosed(false);
                }
                if (categoryMetadata.getMetadataValues() != null) {
                    for (CategoryMetadataValue categoryMetadataValue : categoryMetadata.getMetadataValues()) {
                        defaultData(categoryMetadataValue.getMetadatas());
                    }
                }
            }
        }
    }

    /**
     * Applies saved search selections. A value is chosen, and its owning tag unchosen, when some
     * search entry has the same tag id and value id. For example, tag 3 with values 10 and 11 and
     * a search entry (3, 11) ends with value 11 chosen, tag 3 unchosen and value 10 unchanged. All
     * other flags keep their current state, and nested tags are checked with the same search list.
     */
    public static void defaultDataForSearch(List<CategoryMetadata> metadatas, List<SearchMetadata> searchMetadatas) {
        // The walk stops here, at this level and in every recursive call, if either list is null
        // or empty.
        if (metadatas != null && !metadatas.isEmpty() && searchMetadatas != null && !searchMetadatas.isEmpty()) {
            for (CategoryMetadata metadata : metadatas) {
                for (CategoryMetadataValue metadataValue : metadata.getMetadataValues()) {
                    for (SearchMetadata searchMetadata : searchMetadatas) {
                        // Every search entry is compared. Duplicate entries only set the same two
                        // flags again.
                        if (searchMetadata.getMetadataId() == metadata.getId() && searchMetadata.getMetadataValueId() == metadataValue.getId()) {
                            metadataValue.setChosed(true);
                            metadata.setChosed(false);
                        }
                    }
                }
                if (metadata.getMetadataValues() != null) {
                    for (CategoryMetadataValue categoryMetadataValue : metadata.getMetadataValues()) {
                        defaultDataForSearch(categoryMetadataValue.getMetadatas(), searchMetadatas);
                    }
                }
            }
        }
    }
}
