/*
 * Read-only Gson model of one game entry with link, title, subtitle, icon and status strings.
 * There are no setters, so values come from deserialization, and status stays a raw string.
 */
package com.ximalaya.ting.android.host.model.account;

import com.google.gson.annotations.SerializedName;

public class MyGameModel {

    @SerializedName("link")
    private String link;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("icon")
    private String icon;

    @SerializedName("status")
    private String status;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
