/*
 * Holds a noble rank as four plain fields, each with a getter and a setter. Nothing is checked or
 * derived, so values stay as a caller or deserializer set them. Until then the strings are null
 * and the grade is 0.
 */
package com.ximalaya.ting.android.host.model.live;

/**
 * The user's live-room noble rank as the home page shows it.
 */
public class MyLiveNobleInfo {

    private int nobleGrade;
    private String nobleName;
    private String url;
    private String iconUrl;

    public int getNobleGrade() {
        return nobleGrade;
    }

    public void setNobleGrade(int nobleGrade) {
        this.nobleGrade = nobleGrade;
    }

    public String getNobleName() {
        return nobleName;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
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
