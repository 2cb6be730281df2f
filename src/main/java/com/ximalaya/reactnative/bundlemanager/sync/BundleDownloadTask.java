/*
 * Syncs one bundle from the network. If a current copy is already installed it returns early;
 * otherwise it downloads the package up to three times until the MD5 matches and hands it to
 * BundleManager.installBundle. It then reports one SyncResult to the listener and logs an
 * "assembleBundle" statistics event. Download progress reaches the listener through the
 * ProgressListener callback, which the downloader is given as this task.
 */
package com.ximalaya.reactnative.bundlemanager.sync;

import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.reactnative.bundle.RNBaseBundle;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.manager.BundleManager;
import com.ximalaya.reactnative.manager.SyncCallback;
import com.ximalaya.reactnative.manager.exception.BundleStoreException;
import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.utils.BundleFileUtils;
import com.ximalaya.reactnative.utils.Logger2;
import com.ximalaya.reactnative.utils.Md5Utils;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.HashMap;

public class BundleDownloadTask extends SyncTask<RNBundle> implements BundleDownloader.ProgressListener {

    public BundleDownloadTask(RNBundle bundle, SyncCallback listener, int priority) {
        super(bundle, listener, priority);
    }

    @Override
    public void onProgress(int percent, long size, long total) {
        // The listener is optional; when it is null, progress is simply dropped.
        if (listener != null) {
            listener.onProgress(bundle.getBundleName(), percent, size, total);
        }
    }

    @Override
    public Boolean call() {
        if (bundle == null) return false;

        long time = System.currentTimeMillis();

        BundleManager bundleManager = BundleManager.getInstance();

        RNBundle cachedBundle;
        // A base bundle is compared against the manager's base bundle rather than against an entry
        // looked up by name.
        if (bundle instanceof RNBaseBundle) {
            cachedBundle = bundleManager.getBaseBundle();
        } else {
            cachedBundle = bundleManager.getBundle(bundle.getBundleName());
        }

        // Skips all work when an installed copy exists and the requested bundle is not newer; this
        // is reported as SyncResult(0).
        if (cachedBundle != null && cachedBundle.isDownloaded() && !bundle.isNewerThan(cachedBundle)) {

            if (listener != null) {
                listener.onComplete(bundle.getBundleName(), true, new SyncResult(0));
            }

            return true;
        }


        // If the requested version is already on disk, it only needs to be saved in the manager. A
        // store failure falls through to a fresh download.
        if (bundle.isDownloaded()) {

            try {
                bundleManager.saveBundle(bundle);

                if (listener != null) {
                    listener.onComplete(bundle.getBundleName(), true, new SyncResult(0));
                }

                return true;

            } catch (BundleStoreException e) {

                Logger2.log("save bundle error: " + bundle.getBundleName() + " " + bundle.getVersion());
            }
        }


        BundleDownloader downloader = new BundleDownloader();

        File file = null;

        boolean downloaded = false;
        boolean verified = false;
        boolean assembled = false;

        //失败原因
        SyncException syncException = null;
        StringBuilder mark = null;
        long size = -1;

        //下载并校验，最多尝试 3 次
        int retryCount = 3;
        done:
        while (retryCount > 0) {

            // Deletes the previous attempt's file before retrying, so failed downloads do not pile
            // up.
            if (file != null) {
                BundleFileUtils.delete(file);
                file = null;
            }

            // mark is rebuilt on each attempt, so the note sent to statistics describes only the
            // last attempt.
            mark = new StringBuilder();

            try {

                file = downloader.download(bundle, BundleDownloadTask.this);

                verified = verifyFileMd5(bundle, file);
                if (!verified) mark.append("invalid md5！！！");

            } catch (InterruptedIOException e) {

                // An InterruptedIOException ends the task at once with false, without calling the
                // listener or sending statistics.
                Logger2.log(e.getMessage(), e);

                return false;

            } catch (Exception e) {

                mark.append(e.getMessage()).append("\n");
                mark.append(Log.getStackTraceString(e));

                Logger2.log(e.getMessage(), e);
            }

            downloaded = file != null;
            size = file == null ? -1 : file.length();

            // Every attempt counts, whatever its outcome; e.g. three MD5 mismatches end the loop
            // with verified false after three downloads.
            --retryCount;

            // Only download or MD5 failures are retried.
            if (!downloaded || !verified) {

                continue;
            }

            try {
                // The install is tried once: both success and any exception leave the loop, so
                // install errors are not retried.
                assembled = bundleManager.installBundle(file, bundle);

                break;

            } catch (SyncException e) {

                syncException = e;
                mark.append(syncException.getMessage());
                mark.append("\n");
                mark.append(Log.getStackTraceString(syncException));

            } catch (BundleStoreException e) {
                syncException = new SyncException(7);

                mark.append(e.getMessage());
                mark.append("\n");
                mark.append(Log.getStackTraceString(e));

            } catch (Exception e) {
                syncException = new SyncException(-1);

                mark.append(e.getMessage());
                mark.append("\n");
                mark.append(Log.getStackTraceString(e));
            }

            assembled = false;

            break done;
        }

        boolean succeed = downloaded && verified && assembled;

        // The downloaded zip is always removed; the unpacked copy stays in the bundle directory.
        if (file != null) {
            BundleFileUtils.delete(file);
        }

        long runloopTime = System.currentTimeMillis() - time;

        // Maps the flags to codes: 1 for success, 2 when no file was obtained, 4 when a file
        // exists but was not assembled (an MD5 mismatch or an install failure), and 5 otherwise.
        SyncResult result = succeed ?
                new SyncResult(1) :
                !downloaded ?
                        new SyncResult(2) :
                        !assembled ?
                                new SyncResult(4) :
                                new SyncResult(5);
        if (listener != null) {
            listener.onComplete(bundle.getBundleName(), succeed, result);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("bundle", bundle.getBundleName());
        params.put("version", bundle.getVersion());
        params.put("url", bundle.getUrl());
        params.put("size", size);
        params.put("downsuc", downloaded);
        params.put("verifysuc", verified);
        params.put("assemblesuc", assembled);
        params.put("suc", succeed);
        params.put("runloop", runloopTime);
        // Details are attached only on failure. Download and MD5 failures leave syncException
        // null, so for them only the note is sent.
        if (!succeed) {
            params.put("note", mark.toString());
            if (syncException != null) {
                params.put("errorcode", String.valueOf(syncException.getErrorCode()));
                params.put("errormsg", syncException.getErrorMessage());
            }
        }

        StatisticsManager.getInstance().trackEvent("assembleBundle", params);

        return succeed;
    }

    /**
     * Returns false for an empty file or a missing expected MD5, and true when the hashes match.
     * It throws when hashing yields null, and the caller's loop catches that as a failed attempt.
     */
    protected boolean verifyFileMd5(RNBundle bundle, File file) throws Exception {

        if (file == null || bundle == null) {
            throw new IllegalArgumentException();
        }

        if (file.length() <= 0 || TextUtils.isEmpty(bundle.getMd5())) {
            return false;
        }

        boolean result = false;

        String md5 = Md5Utils.md5(file);

        if (md5 == null) {

            throw new Exception("fail to verify file:" + file.getAbsolutePath());
        }

        result = bundle.getMd5().equals(md5);

        if (!result) {

            Logger2.warn("[down] fail to match " + bundle.getBundleName() + " md5, " + md5 + " / " + bundle.getMd5());
        }

        return result;
    }
}
