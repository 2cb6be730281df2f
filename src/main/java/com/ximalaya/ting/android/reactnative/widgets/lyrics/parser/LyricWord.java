/*
 * Holds one timed word of a lyric line, together with the line text up to and including it, as
 * produced by LyricParser.parseWord.
 */
package com.ximalaya.ting.android.reactnative.widgets.lyrics.parser;

// 歌词精度为词的歌词
public class LyricWord {

	private int startTime;  // 该字的开始时间
	private int endTime;    // 该字的结束时间
	private int duration;   // 该字的滚动时间
	private String text;    // 该字
	private String cumulativeText; // 从开始到包括该字的当前累加文本     

	public LyricWord(int startTime, int duration, String text,String cumulativeText) {
		this.startTime = startTime;
		this.duration = duration;
		this.text = text;
		this.cumulativeText = cumulativeText;
		// Fixed at construction because the class has no setters; start 200 with duration 300
		// gives 500.
		endTime = startTime + duration;
	}

	public int getDuration() {
		return duration;
	}

	public int getEndTime() {
		return endTime;
	}

	public String getCumulativeText() {
		return cumulativeText;
	}


	public int getStartTime() {
		return startTime;
	}

	public String getText() {
		return text;
	}

}
