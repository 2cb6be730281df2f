/*
 * Handles the nonce request that the base uploader issues: it refills the uploader's nonce queue
 * from the response's "nonce" array and then calls sendData. A failed nonce request still calls
 * sendData, but an empty response or one without nonces does not.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NonceCallback implements IDataCallBack<String> {

    final StatisticsUploaderBase uploader;

    NonceCallback(StatisticsUploaderBase uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onError(int code, String message) {
        uploader.sendData();
    }

    @Override
    public void onSuccess(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (!s.contains("nonce")) {
            return;
        }

        try {
            // The refresh time is stamped as soon as the text mentions "nonce", before parsing, so
            // it changes even if the JSON turns out to be invalid.
            uploader.mLastNonceUpdate = System.currentTimeMillis();
            JSONObject object = new JSONObject(s);
            if (object.has("nonce")) {
                JSONArray jsonArray = object.optJSONArray("nonce");
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        Object value = jsonArray.get(i);
                        // Array entries that are not strings are skipped.
                        if (value instanceof String) {
                            uploader.mNonceQueue.add((String) value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends once at least one nonce is queued, counting nonces left over from earlier
        // responses.
        if (uploader.mNonceQueue.size() > 0) {
            uploader.sendData();
        }
    }

}
