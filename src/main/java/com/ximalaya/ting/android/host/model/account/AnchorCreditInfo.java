/*
 * Plain holder for an anchor's credit: a numeric score, a level string and a url. Each has an
 * unchecked getter and setter, so an unset score reads 0 and the strings read null.
 */
package com.ximalaya.ting.android.host.model.account;

/**
 * An anchor's credit score on the home page (HomePageModel).
 */
public class AnchorCreditInfo {

    private int score;
    private String level;
    private String url;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
