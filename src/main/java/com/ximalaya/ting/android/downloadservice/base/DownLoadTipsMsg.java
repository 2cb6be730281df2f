/*
 * Mutable value object for a download tip: a numeric code, the message text, a flag marking it as
 * an error, and a flag saying whether to show it. Every field has a getter and a setter, and the
 * three-argument constructor delegates to the four-argument one.
 */
package com.ximalaya.ting.android.downloadservice.base;

public class DownLoadTipsMsg {
    /**
     * 通用失败的错误代码
     */
    public final static int CODE_NOMAL_FAIL = 16;
    private int code;
    private String msg;
    private boolean errorMsg;
    private boolean showTips;

    public DownLoadTipsMsg(int code, String msg, boolean errorMsg) {
        // showTips defaults to false here. Note that the four-argument constructor takes showTips
        // before errorMsg, so two boolean arguments in the wrong order still compile.
        this(code, msg, false, errorMsg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isErrorMsg() {
        return errorMsg;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(boolean errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public DownLoadTipsMsg(int code, String msg, boolean showTips, boolean errorMsg) {
        this.code = code;
        this.msg = msg;
        this.showTips = showTips;
        this.errorMsg = errorMsg;
    }
}
