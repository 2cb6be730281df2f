package com.ximalaya.ting.android.live.common.lib.entity;

/**
 * An entry of the room's "more actions" panel that the server configures: its name, icon and the
 * page it opens.
 */
public class MoreActionBean {
    private String name;
    private String iconUrl;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
