/*
 * Plain holder for the invite entry's title, subtitle and target url. Each field has a getter and
 * setter with no validation, so an unset field reads as null.
 */
package com.ximalaya.ting.android.host.model.account;

/**
 * The invite-friends entry of the user's own space.
 */
public class MySpaceInviteNewModel {

    private String title;
    private String subTitle;
    private String url;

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
}
