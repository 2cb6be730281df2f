/*
 * Plain holder for the promotion income line: a title, a target url, and the income kept as the
 * string it arrives as. No number parsing or formatting happens here.
 */
package com.ximalaya.ting.android.host.model.anchor;

/**
 * The anchor's promotion income line on the home page.
 */
public class PromotionIncomeInfo {

    private String title;
    private String income;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
