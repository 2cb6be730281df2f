/*
 * Records network traffic to a per-process text file on external storage, for debugging users'
 * connection problems. startNetMonitor creates or opens netLog-main.txt or netLog-player.txt,
 * keeps one appending PrintWriter in static state, raises the interceptor to BODY level and routes
 * its output through sLogger into that writer. addMsg writes through the same writer while
 * monitoring is on. flushIo pushes buffered text to disk, and closeNetMonitor resets the
 * interceptor and closes the writer.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.xmnetmonitor.core.NetworkMonitorInterceptor;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 网络监听记录调试用工具
 * 提供这个工具方便分析用户网络连接异常问题
 */
public class NetMonitorUtil {
    static SimpleDateFormat sDateFormatYYMMDDHHMMSS = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    private static boolean sRunning = false;
    private static File sLogFile;
    private static PrintWriter printWriter;
    /**
     * Empty messages are dropped, and once the writer is null, late interceptor calls are ignored
     * rather than failing; text stays buffered until flushIo or closeNetMonitor.
     */
    private static NetworkMonitorInterceptor.Logger sLogger = new NetworkMonitorInterceptor.Logger() {
        @Override
        public void log(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }

            if (printWriter == null) {
                return;
            }

            try {
                printWriter.write(message);
            } catch (Exception e) {
                XmLogger2.logException(e);
            }
        }
    };

    /**
     * 添加日志内容
     */
    public static void addMsg(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            if (printWriter != null) {
                printWriter.write(message);
            } else {// 未在监听时，直接追加写入已存在的日志文件
                // With no monitor open, the process picks the file: the main process uses
                // netLog-main.txt and any other process uses netLog-player.txt.
                String netMonitorStoreFolder = getNetMonitorStoreFolder(context);
                if (netMonitorStoreFolder == null) {
                    return;
                }
                if (BaseUtil.isMainProcess(context)) {
                    File logFile = new File(netMonitorStoreFolder, "netLog-main.txt");
                    // The file is never created here, so a message is dropped unless
                    // startNetMonitor has run in this process at some point.
                    if (logFile.exists()) {
                        // Each append opens and closes its own writer, so the text reaches disk at
                        // once.
                        PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
                        writer.write(message);
                        writer.close();
                    }
                } else {
                    File logFile = new File(netMonitorStoreFolder, "netLog-player.txt");
                    if (logFile.exists()) {
                        PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
                        writer.write(message);
                        writer.close();
                    }
                }
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
        }
    }

    /**
     * 清理所有日志缓存文件
     */
    public static void clearNetMonitorCacheFile(Context context) {
        String netMonitorStoreFolder = getNetMonitorStoreFolder(context);
        if (netMonitorStoreFolder == null) {
            return;
        }
        FileUtilBase.deleFileNoCheckDownloadFile(new File(netMonitorStoreFolder));
    }

    /**
     * 停止网络监听拦截器
     */
    public static void closeNetMonitor() {
        sRunning = false;
        // Clearing the file makes getLogFile return null and isNetMonitorRunning false after
        // stopping.
        sLogFile = null;
        NetworkMonitorInterceptor.setLevel(NetworkMonitorInterceptor.Level.NONE);
        NetworkMonitorInterceptor.setLogger(null);

        try {
            if (printWriter != null) {
                printWriter.close();
                printWriter = null;
            }
        } catch (Exception e) {
            XmLogger2.logException(e);
        }
    }

    /**
     * 刷入本地缓存
     */
    public static void flushIo() {
        // Reading the field once means the null check and the flush use the same writer, even if
        // closeNetMonitor nulls the field in between.
        PrintWriter writer = printWriter;
        if (writer != null) {
            writer.flush();
        }
    }

    /**
     * 返回当前写入的日志文件，可用于上传分析
     */
    public static File getLogFile() {
        return sLogFile;
    }

    /**
     * 获取日志存储地址，可用于清理缓存
     */
    public static String getNetMonitorStoreFolder(Context context) {
        if (context == null) {
            return null;
        }
        // The trailing separator lets callers append a file name directly, giving for example
        // <external files dir>/netLog/netLog-main.txt.
        return context.getExternalFilesDir("") + File.separator + "netLog" + File.separator;
    }

    /**
     * 返回当前是否正在检测记录本地网络日志
     */
    public static boolean isNetMonitorRunning() {
        // Both are checked because sLogFile is set before the writer opens, so a failed open
        // leaves sLogFile set while sRunning stays false.
        return sRunning && sLogFile != null;
    }

    /**
     * 启动记录日志到本地
     *
     * @param inMainProcess 启动网络监听拦截器，true-在主进程 false-在播放进程
     */
    public static void startNetMonitor(Context context, boolean inMainProcess) {
        String netMonitorStoreFolder = getNetMonitorStoreFolder(context);
        if (netMonitorStoreFolder == null) {
            return;
        }
        String fileName = "netLog-" + (inMainProcess ? "main" : "player") + ".txt";
        PlayerUtil.fileIsExistCreate(netMonitorStoreFolder + fileName);
        sLogFile = new File(netMonitorStoreFolder + fileName);
        // If creation failed, return before opening a writer, so the interceptor stays untouched.
        if (!sLogFile.exists()) {
            return;
        }

        try {
            // Append mode keeps the text from earlier sessions in the same file.
            printWriter = new PrintWriter(new FileWriter(sLogFile, true));
            NetworkMonitorInterceptor.setLevel(NetworkMonitorInterceptor.Level.BODY);
            // The logger is attached only after the writer exists, so its first messages have
            // somewhere to go.
            NetworkMonitorInterceptor.setLogger(sLogger);
            sRunning = true;
            XmLogger2.d("startNetMonitor success in inMainProcess: " + inMainProcess);
        } catch (Exception e) {
            XmLogger2.logException(e);
        }
    }
}
