/*
 * Plain holder for four strings that describe the VIP entry: title, subtitle, target url and icon
 * url. Setters store values as given without checks, and a field that is never set reads as null,
 * so a caller that shows it must handle a missing title or icon.
 */
package com.ximalaya.ting.android.host.model.account;

/**
 * The VIP entry of the home page: the text it shows and where it leads.
 */
public class VipResourceInfo {

    private String title;
    private String subTitle;
    private String url;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
