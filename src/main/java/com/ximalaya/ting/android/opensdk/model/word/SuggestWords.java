package com.ximalaya.ting.android.opensdk.model.word;

/**
 * What the search suggests for what the user typed: how many words and albums.
 */
public class SuggestWords {

    private int keywordTotalCount;
    private int albumTotalCount;

    public int getKeywordTotalCount() {
        return keywordTotalCount;
    }

    public void setKeywordTotalCount(int keywordTotalCount) {
        this.keywordTotalCount = keywordTotalCount;
    }

    public int getAlbumTotalCount() {
        return albumTotalCount;
    }

    public void setAlbumTotalCount(int albumTotalCount) {
        this.albumTotalCount = albumTotalCount;
    }
}
