/*
 * One value of a category tag, parsed from JSON. It keeps a reference to the tag that owns it and
 * a list of child tags read from "metadatas", which is how the tag tree nests below this value.
 */
package com.ximalaya.ting.android.host.model.category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 元数据值
 */
public class CategoryMetadataValue {

    private int id; //metadata value的ID
    private String name;//metadata value的名称/key
    private String displayName;//metadata value对应的中文名称
    private List<CategoryMetadata> metadatas;
    private boolean isChosed = false;
    /**
     * Set only by the constructor, to the tag whose constructor created this value; no setter
     * exists.
     */
    private CategoryMetadata parentMetadata;

    public CategoryMetadataValue(JSONObject json, CategoryMetadata parent) {
        this.id = json.optInt("id");
        this.displayName = json.optString("displayName");
        this.name = json.optString("name");
        this.parentMetadata = parent;
        // Always non-null after construction and empty when "metadatas" is absent. Each child tag
        // parses its own values in turn.
        metadatas = new ArrayList<CategoryMetadata>();
        JSONArray array = json.optJSONArray("metadatas");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                CategoryMetadata categoryMetadata = new CategoryMetadata(array.optJSONObject(i));
                metadatas.add(categoryMetadata);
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

    public List<CategoryMetadata> getMetadatas() {
        return metadatas;
    }

    /**
     * Despite its name, this replaces the child tag list returned by getMetadatas.
     */
    public void setMetadataValues(List<CategoryMetadata> metadatas) {
        this.metadatas = metadatas;
    }

    public CategoryMetadata getParentMetadata() {
        return parentMetadata;
    }

    public boolean isChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }
}
