/*
 * Completes the upload of a batch of 20 or fewer offline events. It parses the server's nonce
 * response, signs the batch with that nonce and a send time, and posts the whole PlayOffStatistic
 * as gzipped JSON. A response without a usable nonce posts nothing, and the final post is sent
 * without a callback.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.statistic.PlayOffStatistic;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
final class NonceSignedPostCallback implements IDataCallBack<String> {
    final PlayOffStatistic statistic;
    /**
     * eventsJson is the exact events text that goes into the signature; postUrl is the upload
     * endpoint.
     */
    final String eventsJson;
    final String postUrl;

    NonceSignedPostCallback(PlayOffStatistic statistic, String eventsJson, String postUrl) {
        this.statistic = statistic;
        this.eventsJson = eventsJson;
        this.postUrl = postUrl;
    }

    @Override
    public void onSuccess(@Nullable String object) {
        // Text without "nonce" is ignored before parsing.
        if (!TextUtils.isEmpty(object) && object.contains("nonce")) {
            try {
                JSONObject json = new JSONObject(object);
                if (json.has("nonce")) {
                    JSONArray array = json.optJSONArray("nonce");
                    if (array != null) {
                        // Use the first non-null nonce
                        String nonceValue = "";
                        for (int i = 0; i < array.length(); i++) {
                            Object item = array.get(i);
                            if (item != null) {
                                nonceValue = (String) item;
                                break;
                            }
                        }
                        // An empty nonce, from an empty array or an empty string entry, stops here
                        // without posting.
                        if (!TextUtils.isEmpty(nonceValue)) {
                            statistic.setNonce(nonceValue);
                            HashMap<String, String> signMap = new HashMap();
                            signMap.put("nonce", nonceValue);
                            // now is read once, so the signed sendTime and the sendTime sent in
                            // the body are the same epoch-millisecond value.
                            long now = System.currentTimeMillis();
                            signMap.put("sendTime", now + "");
                            signMap.put("events", eventsJson);
                            // The signature covers exactly the three map entries: nonce, sendTime
                            // and events.
                            String signature = EncryptHelper.signParamsWithSalt(signMap);
                            statistic.setSignature(signature);
                            statistic.setSendTime(now + "");
                            String postJson = new GsonBuilder().disableHtmlEscaping().create().toJson(statistic, PlayOffStatistic.class);
                            // Sent gzipped with no callback, and only when the body is non-empty.
                            if (!TextUtils.isEmpty(postJson)) {
                                CommonRequestM.basePostRequestWithGzipedStr(postUrl, postJson, null, null);
                            }

                        }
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
