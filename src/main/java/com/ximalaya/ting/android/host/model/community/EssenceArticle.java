/*
 * Plain holder for a featured article: its numeric id, title, cover image and link, each with an
 * unchecked getter and setter.
 */
package com.ximalaya.ting.android.host.model.community;

/**
 * An essence (featured) article of a community.
 */
public class EssenceArticle {

    /**
     * This id is 0 until it is set, and nothing here checks that it is positive.
     */
    private long articleId;
    private String title;
    private String cover;
    private String url;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
