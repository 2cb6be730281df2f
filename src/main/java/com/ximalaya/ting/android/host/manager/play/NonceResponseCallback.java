/*
 * Receives the server's nonce response for one batch of offline events and adds every string nonce
 * to the queue shared by the batches of one upload run. It then hands the batch to
 * PlayOffStatisticUploader.postWithNonce, which takes one nonce to sign and post it. Responses
 * without a nonce array post nothing.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.statistic.PlayOffStatistic;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;

import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
class NonceResponseCallback implements IDataCallBack<String> {
    final OffLinePostTask postTask;
    final Queue nonceQueue;
    final PlayOffStatistic statistic;
    final List events;
    final String postUrl;
    final long postTime;
    final BaseSharedPreferencesUtil prefs;

    NonceResponseCallback(OffLinePostTask postTask, Queue nonceQueue, PlayOffStatistic statistic, List events, String postUrl, long postTime, BaseSharedPreferencesUtil prefs) {
        this.postTask = postTask;
        this.nonceQueue = nonceQueue;
        this.statistic = statistic;
        this.events = events;
        this.postUrl = postUrl;
        this.postTime = postTime;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(@Nullable String object) {
        // The contains check skips JSON parsing for responses that cannot hold a nonce key.
        if (!TextUtils.isEmpty(object) && object.contains("nonce")) {
            try {
                JSONObject json = new JSONObject(object);
                if (json.has("nonce")) {
                    JSONArray array = json.optJSONArray("nonce");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            Object item = array.get(i);
                            // Non-string entries are skipped, so the queue only ever holds
                            // strings.
                            if (item instanceof String) {
                                nonceQueue.add((String) item);
                            }
                        }
                        // Nonces beyond the one polled for this batch stay queued. A batch that
                        // later finds the queue non-empty can then post without making its own
                        // nonce request.
                        PlayOffStatisticUploader.postWithNonce(postTask.context, nonceQueue, statistic, events, postUrl, postTime, prefs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
