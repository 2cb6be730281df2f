/*
 * Collects request parameter key names, user-facing error texts and two server error codes, and
 * maps a numeric error code to a tip to show. getErrorMessage compares against literal codes
 * rather than the SeaHttpErrorCode constants, and falls back to the server's own message.
 */
package com.ximalaya.ting.android.sea.constant;

/**
 * @des 声音合辑http协议常量 */
public class SeaHttpParamsConstant {

    /**
     * common key
     */
    public static final String KEY_DIRECTION = "direction";
    public static final String KEY_FOLLOW_UID = "followUid";
    public static final String KEY_FLAG = "flag";
    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String KEY_REPORT_UID = "reportUid";
    public static final String KEY_CURRENT_UID = "currentUid";
    public static final String KEY_GENDER = "gender";

    /**
     * error handler message
     */
    public interface SeaHttpErrorMessage {
        String PARTNER_NET_ERROR = "网络出错了，请稍后再试(>_<)";
        String PARTNER_COMMON_ERROR = "声音不见了，请检查网络链接~";
    }

    /**
     * These values equal the literals 7006 and 7013 tested in getErrorMessage.
     */
    public interface SeaHttpErrorCode {
        int SLIDE_OVER_COUNT = 7006;
        int SLIDE_POOL_EMPTY = 7013;
    }

    /**
     * Chooses a tip by code: nine codes share the network-error text, while 7004, 7006, 7007 and
     * 7013 each get their own text. Any other code returns errMessage unchanged, which may be
     * null. Example: 7006 yields the daily 500-item limit text, while 7003 returns whatever
     * errMessage was passed.
     */
    public static String getErrorMessage(int errCode, String errMessage) {
        String tip = "";
        if (errCode == 7000 || errCode == 7005
                || errCode == 7009 || errCode == 7001 || errCode == 7008
                || errCode == 7010 || errCode == 7011 || errCode == 7002 ||
                errCode == 7012) {
            tip = "网络出错了，请稍后再试(>_<)";
        }
        else if (errCode == 7004) {
            tip = "呀！声音不见了，请检查网络链接~";
        }
        else if (errCode == 7006) {
            tip = "每天只能打捞500条声音，先去聊聊天吧～";
        }
        else if (errCode == 7007) {
            tip = "关注失败，请检查网络连接";
        }
        else if (errCode == 7013) {
            tip = "滑太多了，请歇会";
        }
        else {
            tip = errMessage;
        }
        return tip;
    }
}
