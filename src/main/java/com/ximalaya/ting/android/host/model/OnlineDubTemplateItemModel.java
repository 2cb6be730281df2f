/*
 * Describes one template item for Gson mapping: ID, name, description, cover URL, duration, usage
 * and picture counts, a demo track, a collected marker and a tag map. isPictureType derives the
 * item kind from pictureCount; every other method is a plain accessor.
 */
package com.ximalaya.ting.android.host.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class OnlineDubTemplateItemModel {
    /**
     * Gson fills materialId from either "materialId" or "videoId", so both response shapes map
     * here; if both keys appear, the one read last wins.
     */
    @SerializedName(value = "materialId", alternate = "videoId")
    private int materialId;
    private String name;
    private String description;
    private String surfaceUrl;
    private long duration;
    private int usedCount;
    private int pictureCount;
    private long demoTrackId;
    /**
     * Kept as a String rather than a boolean, so whatever text the response carries is stored
     * unchanged.
     */
    private String collected;
    private Map<Integer, String> tagMap;

    //是否是图文素材
    public boolean isPictureType() {
        // Any positive count means picture material, so pictureCount 3 gives true. A count of 0 or
        // less, including the default when the key is missing, gives false.
        return pictureCount > 0;
    }

    public String getCollected() {
        return collected;
    }

    public long getDemoTrackId() {
        return demoTrackId;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getName() {
        return name;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public String getSurfaceUrl() {
        return surfaceUrl;
    }

    public Map<Integer, String> getTagMap() {
        return tagMap;
    }


    public int getUsedCount() {
        return usedCount;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public void setDemoTrackId(long demoTrackId) {
        this.demoTrackId = demoTrackId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public void setSurfaceUrl(String surfaceUrl) {
        this.surfaceUrl = surfaceUrl;
    }

    public void setTagMap(Map<Integer, String> tagMap) {
        this.tagMap = tagMap;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

}
