/*
 * Downloads a gift pack zip, checks its MD5 against the pack's expected hash, unzips it into a
 * folder named by the gift id, and reports the outcome to a Callback. The base download task
 * drives the flow: it reads getDownloadUrl, getLocalPath and getLocalName, then calls
 * handleCompleteDownload or handleDownloadError. Each failure calls onDownLoadFail and sends
 * GiftDownloadReporter a message holding the pack as JSON. The task never retries or pauses, and
 * the same GiftPack instance is filled in with local paths and passed back to the callback.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.GiftDownloadReporter;
import com.ximalaya.ting.android.live.common.lib.gift.download.GiftResource;
import com.ximalaya.ting.android.live.common.lib.gift.download.exception.GiftPackException;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftPack;
import com.ximalaya.ting.android.live.common.lib.utils.FileMd5Util;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipException;

public class SuperGiftDownLoadTask extends BaseDownloadTask {

    private Callback callback;
    private Context context;

    private GiftPack giftPack;

    private String localName;

    public SuperGiftDownLoadTask(GiftPack giftPack, Context context) {
        this.context = context;
        this.giftPack = giftPack;
        // The file is named after the expected zip MD5, so packs with the same content hash map to
        // the same file in the gift directory.
        localName = giftPack.zipMd5;
    }

    private String getLocalFileAbsolutePath() {
        File file = new File(getLocalPath(), getLocalName());
        return file.getAbsolutePath();
    }

    private String getUnzipPath() {
        // The unzip target is a sibling of the zip under the same gift directory. For example, a
        // zip at <dir>/gift/<zipMd5> unzips into <dir>/gift/<giftId>.
        return getLocalPath() + File.separator + giftPack.giftId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public String getDownloadUrl() {
        return giftPack.zipFdfsPath;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    /**
     * Uses the app's external files directory when storage is mounted and otherwise the internal
     * files directory, adding a "gift" subfolder in both cases. The path is worked out again on
     * every call.
     */
    @Override
    public String getLocalPath() {
        String localPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            localPath = context.getExternalFilesDir("") + "/gift";
        } else {
            File file = new File(context.getFilesDir(), "gift");
            localPath = file.getAbsolutePath();
        }
        Logger.log("gift", localPath);
        return localPath;
    }

    @Override
    public boolean retryable() {
        return false;
    }

    @Override
    public boolean pauseable() {
        return false;
    }

    @Override
    public void handleStartDownload() {
        Logger.log("gift", "handleStartDownload -  " + giftPack);
    }

    @Override
    public void handleUpdateDownload(long soFarBytes, long totalBytes) {

    }

    @Override
    public void handleStopDownload() {
    }

    /**
     * Both local paths are stored on the pack before any check, so failure callbacks also get a
     * pack whose localUrl and localUnZipUrl are set.
     */
    @Override
    public void handleCompleteDownload() {
        //设置获取本地下载路径
        giftPack.localUrl = getLocalFileAbsolutePath();
        giftPack.localUnZipUrl = getUnzipPath();

        //获得下载的zip的MD5
        File localFile = new File(giftPack.localUrl);
        String downloadZipMD5 = FileMd5Util.getFileMd5(localFile);

        //做判断，如果mD5为空，直接错误回调
        if (TextUtils.isEmpty(downloadZipMD5)) {
            if (callback != null) {
                callback.onDownLoadFail(giftPack);
            }
            String info = "MD5校验失败, " + "礼物包信息：" +
                    new Gson().toJson(giftPack) + " , " +
                    "本地ZIP包MD5值：" + downloadZipMD5;
            GiftDownloadReporter.report(context, "syncSuperGiftPack", info);
            return;
        }

        //验证MD5是否一致
        if (TextUtils.equals(downloadZipMD5, giftPack.zipMd5)) {
            try {
                //验证一致，解压
                ArrayList<String> list = GiftResource.unzipGift(getLocalFileAbsolutePath(), getUnzipPath(),false);
                // localPaths and localPicSize are replaced only when unzipping yields entries. An
                // empty result still ends in the success callback.
                if (!ToolUtil.isEmptyCollects(list)) {
                    Logger.log("gift", " path = " + list);
                    giftPack.localPaths = list;
                    giftPack.localPicSize = list.size();
                }
            } catch (GiftPackException | IOException e) {
                // ZipException is an IOException subtype. Only a bad archive (a GiftPackException
                // or ZipException) goes to handleBrokenPack. Other IOExceptions just fail and
                // report.
                if (e instanceof GiftPackException || e instanceof ZipException) {
                    //解压异常的时候，单独处理礼物包
                    GiftDownloadReporter.handleBrokenPack(context, giftPack);
                }

                if (callback != null) {
                    callback.onDownLoadFail(giftPack);
                }
                String info = "礼物包解压失败, " + "礼物包信息：" + new Gson().toJson(giftPack) +
                        " , " + "本地ZIP包MD5值：" + downloadZipMD5 + "异常信息：" +
                        e.getClass().getCanonicalName() + ", " + e.getMessage();
                GiftDownloadReporter.report(context, "syncSuperGiftPack", info);
                e.printStackTrace();
                //解压失败，返回
                return;
            }
            //所有操作都成功，成功回调
            if (callback != null) {
                callback.onDownloadSuccess(giftPack);
            }
        } else {
            //验证失败，错误回调，上报日志
            if (callback != null) {
                callback.onDownLoadFail(giftPack);
            }
            String info = "MD5校验失败, " + "礼物信息：" +
                    new Gson().toJson(giftPack) + " , " +
                    "本地ZIP包MD5值：" + downloadZipMD5;
            GiftDownloadReporter.report(context, "syncSuperGiftPack", info);
        }

    }

    @Override
    public void handleDownloadError(Exception e, int reason, int retryingTimes) {
        if (callback != null) {
            callback.onDownLoadFail(giftPack);
        }
        Logger.log("gift", "handleDownloadError  " + e + " what " + reason);
        String info = "下载礼物包失败，" + "礼物包信息：" +
                new Gson().toJson(giftPack) + " , " +
                "异常信息：" + e.getMessage();
        GiftDownloadReporter.report(context, "syncSuperGiftPack", info);
    }

    /**
     * Each completion path calls at most one of these methods, and calls it only when a callback
     * was set through setCallback.
     */
    public interface Callback {
        void onDownloadSuccess(GiftPack giftPack);
        void onDownLoadFail(GiftPack giftPack);
    }
}
