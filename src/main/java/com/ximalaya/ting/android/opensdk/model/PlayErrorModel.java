/*
 * Holds the details of one playback failure. Its type is one of the integer codes declared here,
 * and the other fields are plain strings and an int filled in through setters.
 */
package com.ximalaya.ting.android.opensdk.model;

public class PlayErrorModel {
	/**
	 * Codes 0 to 6 are the values meant for playErrorType. Nothing here checks that a stored value
	 * is one of them.
	 */
	public final static int UNKNOW = 0 ;
	public final static int APPLICATION_CRASH = 1 ;
	public final static int HTTP_DNS_REQUEST_ERROR = 2 ;
	public final static int PLAY_ERROR = 3 ;
	public final static int CDN_ERROR = 4 ;
	public final static int FOCUS_LOSS = 5 ;
	public final static int NETWORK_ERROR = 6 ;
	
	/**
	 * Starts as UNKNOW until setPlayErrorType is called. time, focusStackPeek and errorMsg stay
	 * null until they are set.
	 */
	private int playErrorType = UNKNOW ;
	private String time ;
	private String focusStackPeek ;
	private int screenState;
	private String errorMsg ;
	private String processOomAdj;
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getFocusStackPeek() {
		return focusStackPeek;
	}
	public int getPlayErrorType() {
		return playErrorType;
	}
	public String getProcessOomAdj() {
		return processOomAdj;
	}
	public int getScreenState() {
		return screenState;
	}
	public String getTime() {
		return time;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setFocusStackPeek(String focusStackPeek) {
		this.focusStackPeek = focusStackPeek;
	}
	public void setPlayErrorType(int playErrorType) {
		this.playErrorType = playErrorType;
	}
	public void setProcessOomAdj(String processOomAdj) {
		this.processOomAdj = processOomAdj;
	}
	public void setScreenState(int screenState) {
		this.screenState = screenState;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
