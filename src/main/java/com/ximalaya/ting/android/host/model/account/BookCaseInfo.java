/*
 * Holds a url and an entrance flag. @SerializedName ties each field to a fixed JSON key for Gson.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;

public class BookCaseInfo {

    @SerializedName("url")
    private String url;

    /**
     * Stays false when the key is absent from the JSON.
     */
    @SerializedName("isShowEntrance")
    private boolean isShowEntrance;

    public String getUrl() {
        return url;
    }

    public boolean isShowEntrance() {
        return isShowEntrance;
    }

    public void setShowEntrance(boolean showEntrance) {
        isShowEntrance = showEntrance;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
