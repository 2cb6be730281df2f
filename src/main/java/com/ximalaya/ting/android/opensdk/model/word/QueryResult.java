/*
 * Holds one suggested search word as plain fields with getters and setters and no checks.
 */
package com.ximalaya.ting.android.opensdk.model.word;

/**
 * A search word suggested for what the user typed.
 */
public class QueryResult {

    /**
     * A primitive long, so it stays 0 until set.
     */
    private long queryId;
    private String keyword;
    /**
     * Kept apart from keyword, so the plain word and its display form can differ; neither is
     * derived from the other.
     */
    private String highlightKeyword;

    public long getQueryId() {
        return queryId;
    }

    public void setQueryId(long queryId) {
        this.queryId = queryId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getHighlightKeyword() {
        return highlightKeyword;
    }

    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }
}
