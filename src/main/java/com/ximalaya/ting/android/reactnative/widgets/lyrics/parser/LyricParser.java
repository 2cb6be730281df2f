/*
 * Parses one timed lyric line of the form [start,duration] followed by repeated <a,b,c>text
 * segments into a LyricSentence that holds LyricWord entries. parseSentence reads the bracket
 * header and joins the segment texts into the full line. It then pairs each segment text with its
 * tag and hands both to parseWord, which keeps only the first two tag numbers. Bad structure
 * returns null, and times that are not numbers throw from Integer.parseInt.
 */
package com.ximalaya.ting.android.reactnative.widgets.lyrics.parser;

import android.text.TextUtils;

import java.util.ArrayList;

public class LyricParser {

	public static LyricSentence parseSentence(String sentence) throws Exception {
		if(TextUtils.isEmpty(sentence)){
			return null;
		}
		
		int start = sentence.indexOf("[");
		int end = sentence.indexOf("]");
		if(start != 0 || end < 0 || start > end){
			return null;
		}
		
		String[] sentenceData = sentence.substring(start + 1, end).split(",");
		if (sentenceData.length != 2) {
			return null;
		}
		int sentenceStartTime = Integer.parseInt(sentenceData[0]);
		int sentenceDuration = Integer.parseInt(sentenceData[1]);
		String wordText = sentence.substring(end + 1).trim();
		// For "<0,200,0>Hi<200,300,0>yo" this gives ["", "Hi", "yo"], so index 0 holds any text
		// before the first tag.
		String[] sentenceTextList = wordText.split("<\\d+,\\d+,\\d+>");
		StringBuilder sentenceTextBuilder = new StringBuilder();
		for (String sentenceText : sentenceTextList) {
			sentenceTextBuilder.append(sentenceText);
		}
		String sentenceText = sentenceTextBuilder.toString();

		// Dropping the outer '<' and '>' leaves ["0,200,0", "200,300,0"] after splitting on
		// '>text<'.
		wordText = wordText.substring(1, wordText.lastIndexOf(">"));
		String[] wordTimeList = wordText.split(">[^><]*<");

		if(sentenceTextList.length != wordTimeList.length + 1){
			return null;
		}

		int wordCount = wordTimeList.length;
		ArrayList<LyricWord> words = new ArrayList<>();
		StringBuilder cumulativeText = new StringBuilder();
		// 诡异的数组组成

		for (int i = 0; i < wordCount; i++) {
			// Offset by one because text segment i+1 follows tag i.
			String word = sentenceTextList[i + 1];
			cumulativeText.append(word);
			LyricWord lyricWord = LyricParser.parseWord(word, wordTimeList[i], cumulativeText.toString());
			if(lyricWord == null){
				continue;
			}
			words.add(lyricWord);
		}

		return new LyricSentence(sentenceStartTime, sentenceDuration, sentenceText, words);
	}

	public static LyricWord parseWord(String text, String wordTime,String cumulativeText) throws Exception {
		if(TextUtils.isEmpty(text) || TextUtils.isEmpty(wordTime)){
			return null;
		}
		String[] data = wordTime.split(",");		
		int startTime = Integer.parseInt(data[0]);
		int duration = Integer.parseInt(data[1]);
		return new LyricWord(startTime, duration, text, cumulativeText);
	}
}
