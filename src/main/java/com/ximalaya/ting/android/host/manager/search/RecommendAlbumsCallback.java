/*
 * Caches recommended album data returned by the server as a JSON string in shared preferences.
 * Only a response with ret equal to 0 and a non-empty frDatas array is stored, together with the
 * current time in milliseconds, which SearchManager.requestRecommendAlbums reads back to judge the
 * cache's age. Any other response, a parse failure or an error leaves the earlier cache as it was.
 */
package com.ximalaya.ting.android.host.manager.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecommendAlbumsCallback implements IDataCallBack<String> {

    final Context context;

    RecommendAlbumsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable String object) {
        if (!TextUtils.isEmpty(object)) {
            try {
                JSONObject jsonObject = new JSONObject(object);
                // A response without ret saves nothing, even when frDatas is present.
                if (jsonObject.has("ret")) {
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0 && jsonObject.has("frDatas")) {
                        JSONArray array = jsonObject.optJSONArray("frDatas");
                        // An empty or non-array frDatas keeps the previous cache and its timestamp
                        // instead of overwriting them.
                        if (array != null && array.length() > 0) {
                            // The array is stored as its raw JSON text, so readers must parse it
                            // again.
                            SharedPreferencesUtil.getInstance(context).saveString("key_recommend_albums", jsonObject.optString("frDatas"));
                            SharedPreferencesUtil.getInstance(context).saveLong("key_recommend_albums_time", System.currentTimeMillis());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored, so the previous cache and timestamp stay in effect.
     */
    @Override
    public void onError(int code, String message) {

    }
}
