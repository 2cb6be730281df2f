/*
 * Wraps the ordered list of lyric lines produced by parsing and tells callers whether that result
 * holds any lines worth showing.
 */
package com.ximalaya.ting.android.live.ktv.entity.lyric;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

import java.util.ArrayList;

public class LyricsModel {

    /**
     * 歌词行列表
     */
    private ArrayList<LyricsLineItem> lyricsLineItems;

    public LyricsModel(ArrayList<LyricsLineItem> lyricsLineItems) {
        this.lyricsLineItems = lyricsLineItems;
    }

    /**
     * 解析后 歌词是否可用
     */
    public boolean available(){
        // Returns the negation of ToolUtil.isEmptyCollects over the line list, so a model built
        // with a list holding no lines reports unavailable.
        return !ToolUtil.isEmptyCollects(lyricsLineItems);
    }

    public ArrayList<LyricsLineItem> getLyricsLineItems() {
        return lyricsLineItems;
    }

    @Override
    public String toString() {
        return "LyricsModel{" +
                "lyricsLineItems=" + lyricsLineItems +
                '}';
    }
}
