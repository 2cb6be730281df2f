/*
 * Holds one material entry as plain fields that Gson fills by key name, plus a nested tag type.
 * DubMaterialResultModel deserializes a list of these from the "data" object of a response. A key
 * missing from the JSON leaves numbers at 0 and references such as name, surfaceUrl and tags at
 * null, so readers must null-check them, the tag list above all.
 */
package com.ximalaya.ting.android.host.model.materialsquare;

import java.util.List;

/**
 * 配音素材广场首页资源模型
 */
public class DubMaterialBean {

    private long templateId;
    private int type;
    private long trackId;
    private String name;
    private String surfaceUrl;
    private String subscript;
    /**
     * Null when the JSON has no tags key; otherwise Gson builds the list and its TagsBean elements
     * from a JSON array.
     */
    private List<TagsBean> tags;
    private int duration;
    private int pictureCount;
    /**
     * Declared long, unlike duration and pictureCount, so a count past 2147483647 still parses
     * instead of failing the whole object.
     */
    private long dubbedCount;
    public long getDubbedCount() {
        return dubbedCount;
    }

    public void setDubbedCount(long dubbedCount) {
        this.dubbedCount = dubbedCount;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurfaceUrl() {
        return surfaceUrl;
    }

    public void setSurfaceUrl(String surfaceUrl) {
        this.surfaceUrl = surfaceUrl;
    }

    public String getSubscript() {
        return subscript;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }


    /**
     * name : 背景音乐
     * tagId : 17004
     * typeId : null
     */

    public static class TagsBean {
        private String name;
        private int tagId;
        /**
         * Declared as Object, so Gson keeps whatever JSON value arrives: null stays null, a string
         * becomes a String, a number becomes a Double, and an object or array becomes a map or
         * list. Callers must check the runtime type before casting.
         */
        private Object typeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public Object getTypeId() {
            return typeId;
        }

        public void setTypeId(Object typeId) {
            this.typeId = typeId;
        }
    }



}
