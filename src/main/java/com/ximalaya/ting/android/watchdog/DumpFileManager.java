/*
 * Collects dump files from the app's files directory, zips that directory into a timestamped
 * archive and uploads it on a background thread. dumpLogs takes an exclusive lock on a "lock" file
 * in the dump directory, lists the dump files through DumpFileFilter, zips the directory and
 * passes the archive to uploadFile. The upload result first goes through FileDeletingListener,
 * which deletes the archive, then through DumpResultListener, which deletes the listed files,
 * releases the lock and reports to the caller's IDumpFileListener. Failure paths reached after the
 * lock is taken release it before calling onError.
 */
package com.ximalaya.ting.android.watchdog;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.ximalaya.ting.android.watchdog.upload.UploadTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import okhttp3.OkHttpClient;

/**
 *  1、上传完成后需要删除文件，包括zip文件
 *  2、需要在IO操作时加锁
 */
class DumpFileManager {
    private static final String EMPTY_TAG = "";
    private static final String EMPTY_NAME = "";
    private Context context;
    private File dumpDir, backupDir;
    private String uploadKey;
    private AppInfo appInfo;

    /**
     * Uses the external app files directory when external storage is mounted or not removable,
     * otherwise the internal one; both branches give dumpDir and backupDir the same path.
     */
    DumpFileManager(Application context, AppInfo info, String uploadKey) {
        this.context = context;
        this.uploadKey = uploadKey;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dumpDir = context.getExternalFilesDir(EMPTY_NAME);
            backupDir = context.getExternalFilesDir(EMPTY_NAME);

        } else {
            dumpDir = new File(context.getFilesDir(), EMPTY_NAME);
            backupDir = new File(context.getFilesDir(), EMPTY_NAME);
        }

        // getExternalFilesDir can return null when storage is unavailable, so the internal
        // directory is the fallback and both fields are non-null after construction.
        if (dumpDir == null || backupDir == null) {
            dumpDir = new File(context.getFilesDir(), EMPTY_NAME);
            backupDir = new File(context.getFilesDir(), EMPTY_NAME);
        }

        this.appInfo = info;
    }

    /**
     * The result reaches the listener either here through onError, or later from the upload thread
     * through DumpResultListener.
     */
    void dumpLogs(final IDumpFileListener listener) {
        FileLock fileLock = null;

        try {
            if (dumpDir == null || !dumpDir.exists()) {
                listener.onError("mDir in null or not exists");
                return;
            }

            String path = dumpDir.getAbsolutePath() + File.separator + "lock";
            File lock = new File(path);
            RandomAccessFile lockRandomFile = new RandomAccessFile(lock, EMPTY_NAME);
            // tryLock returns null instead of blocking when another process holds the lock, so an
            // overlapping dump is reported as an error rather than waited for.
            fileLock = lockRandomFile.getChannel().tryLock();

            if (fileLock == null) {
                listener.onError("fileLock is null");
                return;
            }

            // The zip below archives the whole dumpDir path; this listing only decides which files
            // are deleted after a successful upload.
            File[] zipList = dumpDir.listFiles(new DumpFileFilter(this));
            if (zipList == null || zipList.length == 0) {
                try {
                    if (fileLock != null) {
                        fileLock.release();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                listener.onError("zipList is null or zipList.length==0");
                return;
            }

            if (backupDir == null || !backupDir.exists()) {
                backupDir = context.getExternalFilesDir(EMPTY_NAME);
            }

            // The millisecond suffix gives each run a distinct archive name.
            File targetZipFile = new File(backupDir, "dump" + "-" + System.currentTimeMillis() + ".zip");
            boolean zipped = FileZipUtil.zip(dumpDir.getAbsolutePath(), targetZipFile.getAbsolutePath());
            if (zipped) {
                // The lock stays held during the upload; DumpResultListener releases it when the
                // result arrives.
                DumpFileManager.this.uploadFile(targetZipFile, new DumpResultListener(this, zipList, fileLock, listener));
            } else {
                try {
                    if (fileLock != null) {
                        fileLock.release();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                listener.onError("zip file error");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            listener.onError("zip file error " + e);
        }
    }

    /**
     * uploadDir is the zip archive; the FileDeletingListener wrapper removes it on both outcomes
     * before resultListener runs, and the static AsyncTask.execute runs the task on AsyncTask's
     * serial executor.
     */
    private void uploadFile(final File uploadDir, UploadTask.UploadResultListener resultListener) {
        UploadTask task = new UploadTask(new OkHttpClient(), uploadDir, appInfo, uploadKey);
        task.setListener(new FileDeletingListener(this, uploadDir, resultListener));
        AsyncTask.execute(task);
    }

    public interface IDumpFileListener {
        void onError(String errorMessage);

        void onSuccess();
    }
}
