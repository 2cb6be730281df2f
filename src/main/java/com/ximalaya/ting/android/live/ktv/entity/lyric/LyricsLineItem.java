/*
 * Groups the timed fragments of one lyric line under the line's own start, duration and full text,
 * so a line can be handled as a whole or broken into the LyricsItem pieces it holds.
 */
package com.ximalaya.ting.android.live.ktv.entity.lyric;

import java.util.ArrayList;

public class LyricsLineItem {

    /**
     * 当前句起始时间
     */
    private int start;
    /**
     * 当前句持续时间
     */
    private int duration;
    /**
     * 歌词文字
     */
    private String text;

    /**
     *  当前句的歌词片段列表
     */
    private ArrayList<LyricsItem> lyricsItems;

    public LyricsLineItem(int start, int duration, String text, ArrayList<LyricsItem> lyricsItems) {
        this.start = start;
        this.duration = duration;
        this.text = text;
        // Keeps the caller's list reference as is; later changes to that list show through
        // getLyricsItems.
        this.lyricsItems = lyricsItems;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Worked out on each call rather than stored, e.g. start 2000 and duration 1500 give 3500.
     */
    public int getEnd() {
        return start + duration;
    }

    public ArrayList<LyricsItem> getLyricsItems() {
        return lyricsItems;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "LyricsLineItem{" +
                "start=" + start +
                ", duration=" + duration +
                ", text='" + text + '\'' +
                ", lyricsItems=" + lyricsItems +
                '}';
    }
}
