package com.ximalaya.ting.android.im.base.utils.log;

import android.util.Log;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * Description: IM日志工具类
 */
public class ImLogUtil {

    /**
     * These are tag prefixes; most helpers append "_" plus a sub-tag. For example, logSend("ack",
     * m) logs under "im_send_msg_ack".
     */
    public static final String TAG_FIRST_LOGIN = "im_first_login";
    public static final String TAG_RELOGIN = "im_relogin";
    public static final String TAG_CATCH_EXP = "im_catch_exception";
    public static final String TAG_INIT = "im_init";
    public static final String TAG_EVENT = "im_event";
    public static final String TAG_RECEIVE_MSG = "im_receive_msg";
    public static final String TAG_SEND_MSG = "im_send_msg";
    public static final String TAG_HTTP = "im_http";


    /**
     * 打印Im Service 日志
     * @param tag 大类
     * @param showMsg 日志内容
     */
    public static void log(String tag, String showMsg) {
        printLogInfo(tag, showMsg);
    }

    /**
     * 打印Im Service 其他相对于异常来说不那么紧急的日志信息
     * @param showMsg 日志内容
     */
    public static void logEvent(String showMsg) {
        printLogInfo(TAG_EVENT, showMsg);
    }

    /**
     * 打印Im Service 异常日志
     * @param eventTag 错误异常细分类
     * @param showMsg 日志内容
     */
    public static void logException(String eventTag, String showMsg) {
        // Only exception, connect and send logs are also written to file. Event, init, receive,
        // http and plain log() calls reach only the console logger.
        printLogInfo(ImLogUtil.TAG_CATCH_EXP + "_" + eventTag, showMsg, true);
    }

    /**
     * 打印Im Service 进行Http 相关操作的日志
     * @param httpMethod 调用方法
     * @param showMsg 日志内容
     */
    public static void logHttp(String httpMethod, String showMsg) {
        // Example: logHttp("GET", "ok") prints "Visit GET, ok" under im_http.
        printLogInfo(ImLogUtil.TAG_HTTP, "Visit " + httpMethod + ", " + showMsg);
    }
    /**
     * 打印Im Service 连接相关的细节日志
     * @param isFirstLogin 是否为第一次登陆
     * @param eventTag 连接关键步骤
     * @param showMsg 日志内容
     */
    public static void logImConnect(boolean isFirstLogin, String eventTag, String showMsg) {
        // The first-login flag only chooses the tag prefix; both branches save to file.
        if (isFirstLogin) {
            printLogInfo(ImLogUtil.TAG_FIRST_LOGIN + "_" + eventTag, showMsg, true);
        } else {
            printLogInfo(ImLogUtil.TAG_RELOGIN + "_" + eventTag, showMsg, true);
        }
    }

    /**
     * 打印Im Service 初始化相关的细节日志
     * @param eventTag 细节细分业务
     * @param showMsg 日志内容
     */
    public static void logImInit(String eventTag, String showMsg) {
        printLogInfo(ImLogUtil.TAG_INIT + "_" + eventTag, showMsg);
    }

    /**
     * 打印Im Service 接收消息相关的细节日志
     * @param receiveMsgEventTag 接收消息 event 类型
     * @param showMsg 日志内容
     */
    public static void logReceive(String receiveMsgEventTag, String showMsg) {
        printLogInfo(ImLogUtil.TAG_RECEIVE_MSG + "_" + receiveMsgEventTag, showMsg);
    }

    /**
     * 打印Im Service 发送消息相关的细节日志
     * @param sendMsgEventTag 发送消息 event 类型
     * @param showMsg 日志内容
     */
    public static void logSend(String sendMsgEventTag, String showMsg) {
        printLogInfo(ImLogUtil.TAG_SEND_MSG + "_" + sendMsgEventTag, showMsg, true);
    }

    /**
     * 打印日志
     * @param logTag 打印时候的tag
     * @param showMsg 要展示的信息
     * @param needSaveToFile 是否需要写入到文件，写入到硬盘中
     */
    private static void printLogInfo(String logTag, String showMsg, boolean needSaveToFile) {
        // Environment code 1 routes through XmLogger2; every other code uses Log.d.
        if (IMDevelopeEnviromentConstants.getDevelopEnvironment() != 1) {
            Log.d(logTag, showMsg);
        } else {
            XmLogger2.log(logTag, showMsg);
        }

        if (needSaveToFile) {
            // Only showMsg is written to the file, without the tag, so file lines carry no
            // category.
            IMLogFileKeeper.getInstance().logToFile(showMsg);
        }
    }

    /**
     * 打印日志
     * @param logTag 打印时候的tag
     * @param showMsg 要展示的信息
     */
    private static void printLogInfo(String logTag, String showMsg) {
        // The two-argument form never writes to file.
        printLogInfo(logTag, showMsg, false);
    }
}
