/*
 * Holds one photo's ids, tag, type, status and up to four image URLs, filled through setters or by
 * Gson reflection. Each of the three path getters picks the first non-empty URL in its own fixed
 * order of preference. Each returns null when all four URLs are null or empty.
 */
package com.ximalaya.ting.android.host.model.Photo;

import android.text.TextUtils;

public class PhotoItem {
    private int id;
    private int uid;
    private int albumId;
    private String tag;
    private int type;
    private int status;
    /**
     * The plain url is the third choice in every path getter, after the two variants nearest the
     * wanted size.
     */
    private String url;
    private String urlLarge;
    private String urlMiddle;
    private String urlSmall;

    public int getAlbumId() {
        return albumId;
    }

    /**
     * Prefers the largest image: large, then middle, then the plain url, then small.
     * TextUtils.isEmpty treats "" like null, so an empty urlLarge falls through. Example: with
     * only urlSmall set, this returns urlSmall.
     */
    public String getBigPath() {
        if (!TextUtils.isEmpty(getUrlLarge())) {
            return getUrlLarge();
        } else if (!TextUtils.isEmpty(getUrlMiddle())) {
            return getUrlMiddle();
        } else if (!TextUtils.isEmpty(getUrl())) {
            return getUrl();
        } else if (!TextUtils.isEmpty(getUrlSmall())) {
            return getUrlSmall();
        }

        return null;
    }


    public int getId() {
        return id;
    }

    /**
     * Order is middle, small, plain url, large, so the large variant is used only when nothing
     * smaller exists.
     */
    public String getMiddlePath() {
        if (!TextUtils.isEmpty(getUrlMiddle())) {
            return getUrlMiddle();
        } else if (!TextUtils.isEmpty(getUrlSmall())) {
            return getUrlSmall();
        } else if (!TextUtils.isEmpty(getUrl())) {
            return getUrl();
        } else if (!TextUtils.isEmpty(getUrlLarge())) {
            return getUrlLarge();
        }

        return null;
    }


    /**
     * Order is small, middle, plain url, large. Example: with only url and urlLarge set, this
     * returns url.
     */
    public String getSmallPath() {
        if (!TextUtils.isEmpty(getUrlSmall())) {
            return getUrlSmall();
        } else if (!TextUtils.isEmpty(getUrlMiddle())) {
            return getUrlMiddle();
        } else if (!TextUtils.isEmpty(getUrl())) {
            return getUrl();
        } else if (!TextUtils.isEmpty(getUrlLarge())) {
            return getUrlLarge();
        }

        return null;
    }


    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }


    public String getUrlLarge() {
        return urlLarge;
    }

    public String getUrlMiddle() {
        return urlMiddle;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlLarge(String urlLarge) {
        this.urlLarge = urlLarge;
    }

    public void setUrlMiddle(String urlMiddle) {
        this.urlMiddle = urlMiddle;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }
}
