/*
 * Stores search A/B test settings from a JSON response in shared preferences under three keys.
 * Each of plan, voiceConfig and android is saved only when the response contains it, so a missing
 * field leaves the stored value from an earlier response in place. A parse failure prints its
 * stack trace and stores nothing, and errors are ignored.
 */
package com.ximalaya.ting.android.host.manager.search;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchAbTestCallback implements IDataCallBack<String> {

    final Context context;

    SearchAbTestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String object) {
        if (!TextUtils.isEmpty(object)) {
            try {
                JSONObject jsonObject = new JSONObject(object);
                if (jsonObject.has("plan")) {
                    // optString turns a non-string value, such as a number, into its text form
                    // before it is saved.
                    String type = jsonObject.optString("plan");
                    SharedPreferencesUtil.getInstance(context).saveString("search_ab_test", type);
                }

                if (jsonObject.has("voiceConfig")) {
                    String voiceType = jsonObject.optString("voiceConfig");
                    SharedPreferencesUtil.getInstance(context).saveString("search_voice_config", voiceType);
                }

                if (jsonObject.has("android")) {
                    String voice = jsonObject.optString("android");
                    // Stored as true only when the value reads exactly "true"; a JSON boolean true
                    // also qualifies because optString renders it as "true", while any other text,
                    // including "TRUE", stores false.
                    SharedPreferencesUtil.getInstance(context).saveBoolean("search_voice", TextUtils.equals("true", voice));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors leave all three stored settings unchanged.
     */
    @Override
    public void onError(int code, String message) {

    }
}
