/*
 * Constants for chat voice recording and message limits. Loading the class calls
 * getMyApplicationContext() to build the record folder path under the app's internal files
 * directory, so the application context must already exist at that point.
 */
package com.ximalaya.ting.android.main.chat.config;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.io.File;

public class ChatRecordConfig {

    /**
     * The two modes are bare ints, 1 and 2, which callers compare against these constants.
     */
    public static final int defaultMode = 1;

    public static final int enabledMode = 2;

    public static final int maxTextLength = 64;

    public static final int recordLimitSeconds = 60;

    /**
     * 录音存储文件夹
     */
    public static final String recordDir = BaseApplication.getMyApplicationContext().getFilesDir()
            .getAbsolutePath() + File.separator + "xmGroup_record";

    /**
     * UUID 规定长度
     */
    public static final int uuidLength = 36;

    public static final int minVoiceSeconds = 11;

    /**
     * 清除所有消息的广播 key
     */
    public static final String cleanAllMsgBroadcast = "CLEAN_ALL_MSG_BROADCAST";

    /**
     * 10 分钟
     */
    public static final int cleanIntervalMs = 1000 * 60 * 10;



}
