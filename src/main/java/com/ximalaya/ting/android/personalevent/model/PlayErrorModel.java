/*
 * Records one playback failure as an event record: a message, a failure type code, the peeked
 * focus stack entry, the process OOM adjustment as text and a screen state, all reached through
 * plain getters and setters.
 */
package com.ximalaya.ting.android.personalevent.model;

import com.ximalaya.ting.android.personalevent.manager.EventRecord;

public class PlayErrorModel extends EventRecord {
    private String errorMsg;
    private String focusStackPeek;
    /**
     * Holds one of the constants below; an unset value is 0, which matches UNKNOW.
     */
    private int playErrorType;// 播放失败类型
    public final static int UNKNOW = 0;
    public final static int APPLICATION_CRASH = 1;// 杀掉app
    public final static int HTTP_DNS_REQUEST_ERROR = 2;//  HTTPDNS请求失败
    public final static int PLAY_ERROR = 3;//  播放失败
    /**
     * Codes are not declared in numeric order: FOCUS_LOSS is 5 and CDN_ERROR is 4.
     */
    public final static int FOCUS_LOSS = 5;// 播放丢失焦点
    public final static int CDN_ERROR = 4;// cdn请求失败
    private String processOomAdj;
    private int screenState;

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

    /**
     * time is inherited from EventRecord; these accessors only expose it.
     */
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
