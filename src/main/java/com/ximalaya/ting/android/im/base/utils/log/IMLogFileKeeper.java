/*
 * Appends IM log text to files on disk through a LoggerFileKeeper, and each write is posted
 * through AppHelper.post. The directory path and writer are static, so one init fills them for
 * every caller. logToFile calls init again while the writer is still null.
 */
package com.ximalaya.ting.android.im.base.utils.log;

import android.content.ContextWrapper;

import com.ximalaya.ting.android.xmutil.app.AppHelper;
import com.ximalaya.ting.android.xmutil.LoggerFileKeeper;

import java.io.File;

/**
 * Description: 日志文件存储管理类
 */
public class IMLogFileKeeper {
    // 日志记录文件路径
    private static String sIMLogDirPath;

    // 日志文件写入器
    private static LoggerFileKeeper sLoggerFileKeeper;

    private static class SingletonHolder {
        private static final IMLogFileKeeper INSTANCE = new IMLogFileKeeper();
    }
    public static IMLogFileKeeper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IMLogFileKeeper() {
    }

    public static void init() {
        ContextWrapper contextWrapper = AppHelper.getContext();

        if (contextWrapper != null) {
            // Prefers the app-specific external errorLog directory and falls back to the internal
            // files directory when the external one is null.
            File file = contextWrapper.getExternalFilesDir("errorLog");
            if (file != null) {
                sIMLogDirPath = file.getPath();
            } else {
                sIMLogDirPath = contextWrapper.getFilesDir().getPath();
            }
            sLoggerFileKeeper = new LoggerFileKeeper(sIMLogDirPath, "IM_Logger_Info", "IM_Logger_All");
        }
    }

    /**
     * 日志记入到文件中
     * @param showMessage 展示信息
     */
    public void logToFile(String showMessage) {
        // Lazy init covers callers that log before init ran; if no context is available yet, the
        // second check drops the message.
        if (sLoggerFileKeeper == null) {
            init();
        }

        if (sLoggerFileKeeper == null) {
            return;
        }

        AppHelper.post(new Runnable() {
            @Override
            public void run() {
                // Write errors are caught here, so a failing write prints a stack trace instead of
                // propagating from the posted task.
                try {
                    sLoggerFileKeeper.writeLog(showMessage);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
