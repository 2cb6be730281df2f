/*
 * Collects a category's header flags, its categoryInfo details and a list of Tag keywords from a
 * JSON response. Both constructors read the same top-level and categoryInfo keys with org.json.
 * They then hand the keyword array's JSON text to Gson to build the List<Tag>. They differ only in
 * where that array sits and in whether gender is read.
 */
package com.ximalaya.ting.android.host.data.model.category;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class CategoryTagList {
    private String gender;
    private boolean hasRecommendedZones;
    private boolean isFinished;
    private int categoryType;
    private String contentType;
    private String title;
    private String name;
    private int moduleType;
    private boolean filterSupported;
    private List<Tag> tags;

    public CategoryTagList() {
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getGender() {
        return gender;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFilterSupported() {
        return filterSupported;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isHasRecommendedZones() {
        return hasRecommendedZones;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilterSupported(boolean filterSupported) {
        this.filterSupported = filterSupported;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasRecommendedZones(boolean hasRecommendedZones) {
        this.hasRecommendedZones = hasRecommendedZones;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Expects the keywords as {"keywords": {"list": [...]}}. The steps run in order, so if
     * "keywords" is absent or not an object, getJSONObject throws only after the flags and
     * categoryInfo fields are set. The broad catch swallows that exception and tags stays null.
     */
    public CategoryTagList(String content, int category) {
        try {
            JSONObject mObject = new JSONObject(content);
            this.setHasRecommendedZones(mObject.optBoolean("hasRecommendedZones"));
            this.setFinished(mObject.optBoolean("isFinished"));
            if (mObject.has("categoryInfo")) {
                // categoryInfo is fetched anew for each field. If it is present but not an object,
                // the first call throws and none of these six fields are set.
                this.setFilterSupported(mObject.getJSONObject("categoryInfo").optBoolean("filterSupported"));
                this.setCategoryType(mObject.getJSONObject("categoryInfo").optInt("categoryType"));
                this.setContentType(mObject.getJSONObject("categoryInfo").optString("contentType"));
                this.setTitle(mObject.getJSONObject("categoryInfo").optString("title"));
                this.setName(mObject.getJSONObject("categoryInfo").optString("name"));
                this.setModuleType(mObject.getJSONObject("categoryInfo").optInt("moduleType"));
            }
            // optString returns the array's JSON text, which Gson turns into Tag objects by field
            // name. A missing "list" yields "", for which Gson returns null.
            tags = new Gson().fromJson(mObject.getJSONObject("keywords").optString("list"), new TypeToken<List<Tag>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the keywords as a top-level array, {"keywords": [...]}, and also reads gender when
     * that key is present.
     */
    public CategoryTagList(String con) {
        try {
            JSONObject mObject = new JSONObject(con);
            this.setHasRecommendedZones(mObject.optBoolean("hasRecommendedZones"));
            this.setFinished(mObject.optBoolean("isFinished"));
            if (mObject.has("categoryInfo")) {
                this.setFilterSupported(mObject.getJSONObject("categoryInfo").optBoolean("filterSupported"));
                this.setCategoryType(mObject.getJSONObject("categoryInfo").optInt("categoryType"));
                this.setContentType(mObject.getJSONObject("categoryInfo").optString("contentType"));
                this.setTitle(mObject.getJSONObject("categoryInfo").optString("title"));
                this.setName(mObject.getJSONObject("categoryInfo").optString("name"));
                this.setModuleType(mObject.getJSONObject("categoryInfo").optInt("moduleType"));
            }
            // The guard keeps gender null, not "", when the key is missing.
            if (mObject.has("gender")) {
                this.setGender(mObject.optString("gender"));
            }
            // A missing "keywords" gives "", so Gson returns null. A keywords value that is not an
            // array makes Gson throw; the catch below handles it and tags stays null.
            tags = new Gson().fromJson(mObject.optString("keywords"), new TypeToken<List<Tag>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
