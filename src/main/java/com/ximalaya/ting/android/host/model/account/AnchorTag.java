/*
 * Plain holder for an anchor tag, holding an icon, a link, a name, a numeric id and a state. The
 * getters and setters pass values through unchanged.
 */
package com.ximalaya.ting.android.host.model.account;

public class AnchorTag{
    private String tagIcon;
    private String tagUrl;
    private String tagName;
    /**
     * tagId and state stay 0 until set.
     */
    private int tagId;
    private int state;

    public int getState() {
        return state;
    }

    public String getTagIcon() {
        return tagIcon;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
