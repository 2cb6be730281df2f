/*
 * Holds one parsed lyric line: its start time, duration, full text and per-word timings, as built
 * by LyricParser.parseSentence.
 */
package com.ximalaya.ting.android.reactnative.widgets.lyrics.parser;

import java.util.ArrayList;

// 歌词精度为句的歌词
public class LyricSentence {
	
	private int startTime;  // 该句的开始时间        
	private int duration;   // 该句的滚动时间        
	private String text;    // 该句的文本(算上整句)  
	private ArrayList<LyricWord> words;

	public LyricSentence(int startTime, int duration, String text, ArrayList<LyricWord> words) {
		this.startTime = startTime;
		this.duration = duration;
		this.text = text;
		this.words = words;
	}

	public int getDuration() {
		return duration;
	}

	public int getEndTime() {
		// For start 1000 and duration 500 this returns 1500.
		return (startTime + duration);
	}

	public ArrayList<LyricWord> getWords() {
		return words;
	}

	public int getStartTime() {
		return startTime;
	}

	public String getText() {
		return text;
	}

}
