/*
 * Background job that uploads the offline play events stored in preferences. It throttles by the
 * last post time, takes the stored JSON list, clears it and parses it. More than 20 events are
 * sent in batches of 20 that each need a server nonce, while 20 or fewer go to
 * PlayOffStatisticUploader.postOrStore as one request.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.statistic.PlayOffStatistic;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

final class OffLinePostTask implements Runnable {
    final Context context;
    /**
     * When true, the run is throttled by the ten-minute gap below; when false, it always proceeds.
     */
    final boolean forceUpload;

    OffLinePostTask(Context context, boolean forceUpload) {
        this.context = context;
        this.forceUpload = forceUpload;
    }

    @Override
    public void run() {
        long postTime = SharedPreferencesUtil.getInstance(this.context).getLong("off_line_post_time");
        // With forceUpload set, skip if the last upload was less than 10 minutes ago
        if (postTime <= 0 || !forceUpload || System.currentTimeMillis() - postTime >= 10 * 60 * 1000) {
            // Saved before uploading; the offline branches restore postTime, so a run that sent
            // nothing does not delay the next one.
            SharedPreferencesUtil.getInstance(this.context).saveLong("off_line_post_time", System.currentTimeMillis());
            BaseSharedPreferencesUtil prefs = new BaseSharedPreferencesUtil(this.context, "off_line_play_statistic");
            String json = prefs.getString("off_line_play_statistic_upload");
            // Storage is cleared up front; events survive only if a failure or offline path writes
            // them back.
            prefs.saveString("off_line_play_statistic_upload", "");
            if (!TextUtils.isEmpty(json)) {
                String url = UrlConstants.getInstanse().getPostOfflineData();
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                List<PlayStatistic> statistics = gson.fromJson(json, new OffLineListToken(this).getType());
                if (!ToolUtil.isEmptyCollects(statistics)) {
                    if (statistics.size() > 20) {
                        // Split into batches of 20 events, each posted with its own nonce
                        Queue nonceQueue = new LinkedList();
                        int actualCount;
                        // Ceiling division: 45 events give 45 / 20 + 1 = 3 batches, while 40
                        // events give exactly 2.
                        if (statistics.size() % 20 == 0) {
                            actualCount = statistics.size() / 20;
                        } else {
                            actualCount = statistics.size() / 20 + 1;
                        }
                        for (int k = 0; k < actualCount; k++) {
                            PlayOffStatistic offStatistic = new PlayOffStatistic();
                            int fromIndex = k * 20;
                            int toIndex = fromIndex + 20;
                            // The last batch is clamped: for 45 events, k = 2 gives fromIndex 40
                            // and toIndex 60, which is cut to 45.
                            if (toIndex >= statistics.size()) {
                                toIndex = statistics.size();
                            }
                            List events = statistics.subList(fromIndex, toIndex);
                            offStatistic.setEvents(events);
                            // With a nonce already queued, the batch is signed and posted
                            // directly. Otherwise a nonce request is made, and
                            // NonceResponseCallback posts the batch once the server answers.
                            if (!ToolUtil.isEmptyCollects(nonceQueue)) {
                                PlayOffStatisticUploader.postWithNonce(this.context, nonceQueue, offStatistic, events, url, postTime, prefs);
                            } else {
                                CommonRequestM.getNonceRequest(null, new NonceResponseCallback(this, nonceQueue, offStatistic, events, url, postTime, prefs));
                            }
                        }
                    } else {
                        PlayOffStatistic offStatistic = new PlayOffStatistic();
                        offStatistic.setEvents(statistics);
                        // The original stored JSON string is passed on unchanged as the events
                        // text.
                        PlayOffStatisticUploader.postOrStore(this.context, json, offStatistic, url, postTime, prefs);
                    }

                }
            }
        }
    }
}
