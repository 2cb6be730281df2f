/*
 * Entry point and helpers for uploading offline play statistics. postOffLineStatistics queues an
 * OffLinePostTask on MyAsyncTask. That task calls postOrStore for a single small batch, or
 * postWithNonce for each batch of 20 once nonces are queued. Each post is signed with a server
 * nonce, and when the network is down the events are written back to preferences and the previous
 * post time is restored.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.statistic.PlayOffStatistic;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

public class PlayOffStatisticUploader {
    private static final int BATCH_SIZE = 20;

    /**
     * Signs one batch with the next queued nonce and posts it gzipped, with FailedUploadCallback
     * re-storing the batch on error. Returns without posting when the queue is empty.
     */
    static void postWithNonce(Context context, Queue<String> nonceQueue, PlayOffStatistic statistic,
                              List<PlayStatistic> eventList, String uploadUrl,
                              long prevPostTime, BaseSharedPreferencesUtil prefs) {
        if (ToolUtil.isEmptyCollects(nonceQueue)) {
            return;
        }
        // poll removes the nonce, so each nonce signs only one batch.
        String nonceValue = nonceQueue.poll();
        statistic.setNonce(nonceValue);
        HashMap<String, String> urlParams = new HashMap();
        urlParams.put("nonce", nonceValue);
        // One timestamp feeds both the signed sendTime and the body's sendTime, so they match.
        long versionStartTime = System.currentTimeMillis();
        urlParams.put("sendTime", versionStartTime + "");
        String eventsJson = new GsonBuilder().disableHtmlEscaping().create().toJson(eventList, new StatisticListToken().getType());
        urlParams.put("events", eventsJson);
        String signature = EncryptHelper.signParamsWithSalt(urlParams);
        statistic.setSignature(signature);
        statistic.setSendTime(versionStartTime + "");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(statistic, PlayOffStatistic.class);
        if (!NetworkUtils.isNetworkAvaliable(context)) {
            // No network: restore the previous post time and store the events for later
            SharedPreferencesUtil.getInstance(context).saveLong("off_line_post_time", prevPostTime);
            String storedValue = prefs.getString("off_line_play_statistic_upload");
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // With nothing stored, this batch's JSON becomes the stored list; otherwise the batch
            // is appended to the parsed stored list.
            if (TextUtils.isEmpty(storedValue)) {
                prefs.saveString("off_line_play_statistic_upload", eventsJson);
            } else {
                List stored = gson.fromJson(storedValue, new StoredStatisticListToken().getType());
                if (!ToolUtil.isEmptyCollects(stored)) {
                    stored.addAll(eventList);
                } else {
                    stored = new ArrayList<>();
                    stored.addAll(eventList);
                }
                prefs.saveString("off_line_play_statistic_upload", gson.toJson(stored, new MergedStatisticListToken().getType()));
            }
        } else if (!TextUtils.isEmpty(json)) {
            CommonRequestM.basePostRequestWithGzipedStr(uploadUrl, json, new FailedUploadCallback(prefs, eventsJson, eventList), null);
        }
    }

    /**
     * synchronized only covers queueing the task; the upload itself runs inside the queued task,
     * outside this lock.
     */
    public static synchronized void postOffLineStatistics(Context context, boolean forceUpload) {
        MyAsyncTask.execute(new OffLinePostTask(context, forceUpload));
    }

    /**
     * Used for a run of 20 or fewer events. Offline, the post time is rolled back and eventsJson
     * is saved as the whole stored list. Online, a nonce is requested and NonceSignedPostCallback
     * signs and posts the batch.
     */
    static void postOrStore(Context context, String eventsJson, PlayOffStatistic statistic,
                            String uploadUrl, long prevPostTime, BaseSharedPreferencesUtil prefs) {
        if (!NetworkUtils.isNetworkAvaliable(context)) {
            SharedPreferencesUtil.getInstance(context).saveLong("off_line_post_time", prevPostTime);
            prefs.saveString("off_line_play_statistic_upload", eventsJson);
        } else {
            CommonRequestM.getNonceRequest(null, new NonceSignedPostCallback(statistic, eventsJson, uploadUrl));
        }
    }
}
