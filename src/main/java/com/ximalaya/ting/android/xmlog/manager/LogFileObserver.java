/*
 * Watches a log directory for newly created files and, on a dedicated background thread, moves
 * finished log files into a sibling "tmp_" directory under timestamped names, then passes that
 * directory's contents to the configured upload handler. asyncFlush instead flushes the logger
 * first and moves every file in the log directory. The tmp path is computed lazily and cached in
 * tmpLogDir. fileMoveHandler is static, so each new observer replaces it with a handler bound to
 * its own thread and instance.
 */
package com.ximalaya.ting.android.xmlog.manager;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 日志监控类
 */
public class LogFileObserver extends FileObserver {
    /**
     * Message codes read by FileMoveHandler: a flush-then-move-all request, or a move of only the
     * files ready for upload.
     */
    private static final int EVENT_FLUSH = 1;
    private static final int EVENT_MOVE = 2;

    private XmLogConfig config;
    private String logDirPath;
    /**
     * An empty value means the path is not yet computed or its directory could not be created;
     * initTmpLogDir retries whenever it is empty.
     */
    private String tmpLogDir = "";
    /**
     * Static, so getFileMoveHandler returns the handler of the most recently constructed observer.
     */
    private static FileMoveHandler fileMoveHandler;
    private static final String TAG = LogFileObserver.class.getSimpleName();


    public LogFileObserver(Context context, String path, XmLogConfig xLogConfig) {
        // Only file creation in the log directory triggers onEvent.
        super(path, FileObserver.CREATE);
        config = xLogConfig;
        logDirPath = path;
        // Moving and uploading run on this thread's looper, away from the caller and the
        // observer's event thread.
        HandlerThread handlerThread = new HandlerThread("xlog file move thread");
        handlerThread.start();
        fileMoveHandler = new FileMoveHandler(handlerThread.getLooper());
    }


    private void checkAndUploadFile() {
        initTmpLogDir();

        // tmp目录初始化异常，放弃本次上传
        if (TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        compatibleOld();
        File dir = new File(tmpLogDir);
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        List<File> fileList = Arrays.asList(files);
        // Without an upload handler or with file writing disabled, moved files stay in the tmp
        // directory for a later pass.
        if (config.getUploadHandler() == null || !config.isWritFileEnable()) {
            return;
        }
        config.getUploadHandler().uploadFileList(fileList);
    }

    /*
    * 兼容老版本，迁移老目录下xlog日志至新目录[文件移动完成后删除老目录]
    * */
    private void compatibleOld() {
        try {
            File logFile = new File(logDirPath);
            String logFileParent = logFile.getParent();
            // For a log directory /a/xlog the legacy directory is /a/tmp, while the current one is
            // /a/tmp_xlog.
            String oldTmpPath = logFileParent + File.separator + "tmp";
            File oldTmpFile = new File(oldTmpPath);
            if (!oldTmpFile.exists() || !oldTmpFile.isDirectory()) {
                return;
            }
            List<File> allFile = FileUtil.getAllFile(oldTmpFile);
            if (allFile == null || allFile.size() <= 0) {
                return;
            }
            for (File file : allFile) {
                if (!file.exists() || !file.isFile()) {
                    continue;
                }
                File tmpFile = new File(tmpLogDir, file.getName());
                if (tmpFile.exists()) {
                    // A same-named file already in the new directory is replaced by the legacy
                    // one.
                    tmpFile.delete();
                }
                file.renameTo(tmpFile);
            }
            // File.delete removes a directory only when it is empty, so this succeeds only if
            // every file was moved out.
            oldTmpFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void flushAndMoveFile() {
        // Flushing buffered log data first means the files moved next hold everything written so
        // far.
        XmLogger.flush(true);
        flushFile();
    }

    private void flushFile() {
        if (!config.canUpload()) {
            return;
        }
        initTmpLogDir();
        if (TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        try {
            File tmpLogDir = new File(this.tmpLogDir);
            // Creates the tmp directory when it is missing; if that fails, nothing is moved.
            if (!tmpLogDir.exists() && !tmpLogDir.isDirectory()) {
                boolean isSuccess = tmpLogDir.mkdirs();
                if (!isSuccess) {
                    return;
                }
            }
            // Unlike the EVENT_MOVE path, this takes every file in the log directory, not just
            // those ready for upload.
            List<File> allFile = FileUtil.getAllFile(logDirPath);
            moveFile(allFile, this.tmpLogDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FileMoveHandler getFileMoveHandler() {
        return fileMoveHandler;
    }

    private void initTmpLogDir() {
        if (!TextUtils.isEmpty(tmpLogDir)) {
            return;
        }
        File file = new File(logDirPath);

        if (file.exists() && file.isDirectory()) {
            // For /a/xlog this gives /a/tmp_xlog.
            tmpLogDir = file.getParent() + File.separator + "tmp_" + file.getName();
        } else if (file.mkdirs()) {
            tmpLogDir = file.getParent() + File.separator + "tmp_" + file.getName();
        } else {
            // Callers see the empty value and skip their work; the next call tries again.
            tmpLogDir = "";
        }
    }

    private void moveFile(List<File> list, String targetDir) {
        if (list != null && list.size() > 0) {
            for (File file : list) {
                if (!file.exists()) {
                    continue;
                }
                //文件进行命名，防止覆盖
                // FIXME: 极端情况下，在1ms之内，move多个文件，前面的文件可能被下一个直接覆盖
                if (file.isFile()) {
                    String fileName = file.getName();
                    // The extension is dropped and the current time in milliseconds appended, so
                    // "log.xlog" becomes "log_<millis>.xlog".
                    fileName = fileName.substring(0, fileName.lastIndexOf('.')) + '_' + System.currentTimeMillis() + ".xlog";
                    File newFile = new File(targetDir, fileName);
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    file.renameTo(newFile);
                }

            }

        }
        // Upload runs even when nothing was moved, so files left in tmp by earlier passes are sent
        // too.
        checkAndUploadFile();
    }


    /*
    * 异步延迟flush
    * @param delay ms
    * */
    public void asyncFlush(long delay) {
        // Queued on the background thread and handled there after delay milliseconds.
        fileMoveHandler.sendMessageDelayed(fileMoveHandler.obtainMessage(EVENT_FLUSH), delay);
    }

    /*
    * 异步上传日志文件
    * */
    @Override
    public void onEvent(int event, String path) {
        // With uploading disabled, the observer only checks the log directory and moves nothing.
        if (!config.canUpload() || XmLogger.Control.isNotSend()) {
            Xlog.checkLogDir();
            return;
        }
        if (event == FileObserver.CREATE) {
            //现在只要顺利触发就进行处理
            FileUtil.cleanUnFormalFile(logDirPath);
            if (fileMoveHandler != null) {
                fileMoveHandler.sendMessage(fileMoveHandler.obtainMessage(EVENT_MOVE));
            }
        }

    }

    private class FileMoveHandler extends Handler {

        FileMoveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_FLUSH:
                    flushAndMoveFile();
                    break;
                case EVENT_MOVE:
                    // Only files that FileUtil reports as ready are moved; the file still being
                    // written stays in place.
                    ArrayList<File> canUploadFiles = FileUtil.getCanUploadFiles(logDirPath);
                    if (canUploadFiles != null && canUploadFiles.size() > 0) {
                        initTmpLogDir();
                        moveFile(canUploadFiles, tmpLogDir);
                    }
                    break;
            }
        }
    }
}
