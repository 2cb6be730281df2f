/*
 * Holds one ranking list as plain data: the category it sits under, a key and title, a content
 * type, a cover, its order number and period, a shortcut to its first entry, and the list of
 * RankItem entries. The accessors store and return values without checks, and the list is kept by
 * reference rather than copied.
 */
package com.ximalaya.ting.android.opensdk.model.ranks;

import java.util.List;

/**
 * A ranking list and its first entries.
 */
public class Rank {

    /**
     * categoryId is a long here but an int on Track, so a value above 2,147,483,647 fits here but
     * not on a track.
     */
    private long categoryId;
    private String rankKey;
    private String rankTitle;
    /**
     * rankContentType and each RankItem's contentType are separate Strings, and nothing here
     * checks that the entries match the list's declared type.
     */
    private String rankContentType;
    private String coverUrl;
    private int rankOrderNum;
    private int rankPeriod;
    /**
     * rankFirstItemId and rankFirstItemTitle are kept apart from rankItemList. Nothing keeps them
     * in step with the list's first element, so they can differ from it or be set while the list
     * is null or empty.
     */
    private long rankFirstItemId;
    private String rankFirstItemTitle;
    private List<RankItem> rankItemList;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getRankKey() {
        return rankKey;
    }

    public void setRankKey(String rankKey) {
        this.rankKey = rankKey;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public String getRankContentType() {
        return rankContentType;
    }

    public void setRankContentType(String rankContentType) {
        this.rankContentType = rankContentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getRankOrderNum() {
        return rankOrderNum;
    }

    public void setRankOrderNum(int rankOrderNum) {
        this.rankOrderNum = rankOrderNum;
    }

    public int getRankPeriod() {
        return rankPeriod;
    }

    public void setRankPeriod(int rankPeriod) {
        this.rankPeriod = rankPeriod;
    }

    public long getRankFirstItemId() {
        return rankFirstItemId;
    }

    public void setRankFirstItemId(long rankFirstItemId) {
        this.rankFirstItemId = rankFirstItemId;
    }

    public String getRankFirstItemTitle() {
        return rankFirstItemTitle;
    }

    public void setRankFirstItemTitle(String rankFirstItemTitle) {
        this.rankFirstItemTitle = rankFirstItemTitle;
    }

    public List<RankItem> getRankItemList() {
        return rankItemList;
    }

    public void setRankItemList(List<RankItem> rankItemList) {
        this.rankItemList = rankItemList;
    }
}
