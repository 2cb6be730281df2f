/*
 * Builds bind failures either from any code and message, or from a code alone through
 * createBindFailMsgByCode, which supplies a fixed message.
 */
package com.ximalaya.ting.android.loginservice.bindstrategy;

/**
 * Why binding a third-party account failed.
 */
public class BindFailMsg {
    public static final int CODE_NOT_INSTALLED = 1;
    public static final int CODE_CANCELED = 2;
    public static final int CODE_FAILED = 3;

    private final int errorCode;
    private final String errorMsg;

    public BindFailMsg(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Only codes 1 and 2 get their own message; CODE_FAILED and any other value, for example 0 or
     * 7, share the default message but keep the code passed in.
     */
    public static BindFailMsg createBindFailMsgByCode(int code) {
        switch (code) {
            case CODE_NOT_INSTALLED:
                return new BindFailMsg(code, "未安装该应用");
            case CODE_CANCELED:
                return new BindFailMsg(code, "已取消绑定");
            default:
                return new BindFailMsg(code, "绑定失败");
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Same as getErrorMsg. */
    public String getMessage() {
        return getErrorMsg();
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
