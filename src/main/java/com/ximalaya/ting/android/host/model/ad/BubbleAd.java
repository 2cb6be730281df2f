/*
 * Holds one bubble-style ad item, with a type id, a description, a cover path and a link, filled
 * from a JSON object. initBubbleAd returns this, so creating and parsing chain in one expression.
 */
package com.ximalaya.ting.android.host.model.ad;

import org.json.JSONObject;

public class BubbleAd {
    private int typeId;
    private String desc;
    private String coverPath;
    private String linkUrl;


    public String getCoverPath() {
        return coverPath;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * A null object leaves every field unset. Missing keys become empty strings or 0 through
     * optString and optInt.
     */
    public BubbleAd initBubbleAd(JSONObject jsonObject) {
        if (jsonObject != null) {
            setCoverPath(jsonObject.optString("coverPath"));
            setDesc(jsonObject.optString("desc"));
            setLinkUrl(jsonObject.optString("linkUrl"));
            setTypeId(jsonObject.optInt("typeId"));
        }
        return this;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
