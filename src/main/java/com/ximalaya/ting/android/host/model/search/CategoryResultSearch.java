/*
 * Holds one category hit from search results: album count, keywords, category id and names, cover
 * path and a list of SearchMetadata. It can be filled in two ways: the no-argument constructor
 * plus setters, with the SerializedName annotations giving Gson the snake_case keys, or the String
 * constructor, which reads the same keys by hand. That constructor copies each key only when
 * present, so absent keys leave the field at its Java default rather than an opt default.
 */
package com.ximalaya.ting.android.host.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResultSearch {
    @SerializedName("album_count")
    private int albumCount;
    /**
     * highlightKeyword has no SerializedName, so Gson maps it by its own name, matching the key
     * the String constructor reads.
     */
    private String highlightKeyword;
    private String keyword;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("sub_category_name")
    private String subCategoryName;
    @SerializedName("cover_path")
    private String coverPath;
    /**
     * Null after the no-argument constructor. The String constructor sets a list once the JSON
     * text parses, empty when no metadata is given; if the text fails to parse, it stays null.
     */
    private List<SearchMetadata> metadataList;

    public CategoryResultSearch() {
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getHighlightKeyword() {
        return highlightKeyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<SearchMetadata> getMetadataList() {
        return metadataList;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMetadataList(List<SearchMetadata> metadataList) {
        this.metadataList = metadataList;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public CategoryResultSearch(String data) {
        try {
            JSONObject JSONObject = new JSONObject(data);
            // Created right after parsing succeeds and before any key is read, so a later
            // exception still leaves a non-null, possibly partly filled list.
            metadataList = new ArrayList<SearchMetadata>();
            if (JSONObject.has("album_count")) {
                setAlbumCount(JSONObject.optInt("album_count"));
            }
            if (JSONObject.has("keyword")) {
                setKeyword(JSONObject.optString("keyword"));
            }
            if (JSONObject.has("highlightKeyword")) {
                setHighlightKeyword(JSONObject.optString("highlightKeyword"));
            }
            if (JSONObject.has("category_id")) {
                setCategoryId(JSONObject.optInt("category_id"));
            }
            if (JSONObject.has("category_name")) {
                setCategoryName(JSONObject.optString("category_name"));
            }
            if (JSONObject.has("sub_category_name")) {
                setSubCategoryName(JSONObject.optString("sub_category_name"));
            }
            if (JSONObject.has("cover_path")) {
                setCoverPath(JSONObject.optString("cover_path"));
            }
            if (JSONObject.has("metadataList")) {
                // A metadataList value that is not an array yields null here and is skipped,
                // leaving the list empty.
                JSONArray jsonArray = JSONObject.optJSONArray("metadataList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is passed as text to SearchMetadata, which parses it again;
                        // an exception part way through keeps the entries already added.
                        if (jsonArray.getString(i) != null) {
                            metadataList.add(new SearchMetadata(jsonArray.getString(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
