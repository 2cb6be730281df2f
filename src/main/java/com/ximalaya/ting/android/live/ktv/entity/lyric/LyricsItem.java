/*
 * Holds one timed lyric fragment: its start and duration, an end derived once from them, a display
 * text and a second string kept as originText.
 */
package com.ximalaya.ting.android.live.ktv.entity.lyric;

public class LyricsItem {

    private int start;
    private int duration;
    private String text; //显示的text
    private String originText;
    private int end;

    public LyricsItem(int start, int duration, String text, String originText) {
        this.start = start;
        this.duration = duration;
        this.text = text;
        this.originText = originText;
        // end is fixed here as start plus duration, e.g. start 1000 and duration 300 give end
        // 1300.
        this.end = start + duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnd() {
        return end;
    }

    public String getOriginText() {
        return originText;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    /**
     * Only start changes here; end and duration keep the values set in the constructor.
     */
    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "LyricsItem : "
                + "start = " + start
                + " duration = " + duration
                + " text = " + text
                + " originText = " + originText + "  ";
    }
}
