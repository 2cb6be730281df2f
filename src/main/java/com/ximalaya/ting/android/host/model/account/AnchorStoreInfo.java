package com.ximalaya.ting.android.host.model.account;

/**
 * The anchor's shop as the home page and album page show it: a title and where it leads.
 */
public class AnchorStoreInfo {

    private String title;
    private String url;
    private String iconUrl;
    private boolean show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
