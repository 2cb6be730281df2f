/*
 * Describes a time-limited skin: a remote URL, a local file path, and start and end times. It
 * parses skins from a server response string and caches one skin as JSON in a private
 * SharedPreferences file. Reading the cache removes the entry when the skin has expired or its
 * local file is gone. All static methods share one lazily opened preferences handle.
 */
package com.ximalaya.ting.android.host.model.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinInfo {
    private static final String TAG = "SkinInfo";
    /**
     * The handle is opened lazily under the class lock by whichever static method runs first.
     * clear resets it to null, so the next call reopens it from the supplied context.
     */
    private static SharedPreferences sSp;

    public long start;
    public long end;
    public String skinUrl;

    /**
     * 下载到本地，需要赋值
     */
    public String localUrl;

    /**
     * This removes every key in the preferences file, not just the cached skin.
     */
    public static void clear(Context context) {
        synchronized (SkinInfo.class) {
            if (sSp == null) {
                sSp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            }
        }
        sSp.edit().clear().apply();
        sSp = null;
    }

    /**
     * It returns null when ToolUtil.requestIsSuccess yields no object or when the "android" value
     * is missing or empty. Otherwise that nested JSON string is parsed by fromJsonStr2.
     */
    public static SkinInfo fromJsonStr(String jsonStr) {
        JSONObject obj = ToolUtil.requestIsSuccess(jsonStr);
        if (obj != null) {
            String androidInfo = obj.optString("android");
            if (!TextUtils.isEmpty(androidInfo)) {
                return fromJsonStr2(androidInfo);
            }
        }
        return null;
    }

    /**
     * Missing fields default to 0 or "" through the opt getters. Only text that is not valid JSON
     * returns null.
     */
    private static SkinInfo fromJsonStr2(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            SkinInfo info = new SkinInfo();
            info.start = obj.optLong("start");
            info.end = obj.optLong("end");
            info.skinUrl = obj.optString("skinUrl");
            info.localUrl = obj.optString("localUrl");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static SkinInfo getCachedData(Context context) {
        synchronized (SkinInfo.class) {
            if (sSp == null) {
                sSp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            }
        }
        // A missing cache entry reads as "", which takes the null path below.
        String jsonStr = sSp.getString("skin", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            SkinInfo info = fromJsonStr2(jsonStr);
            if (info == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            // The end value is compared with System.currentTimeMillis, so it must be in
            // milliseconds. For example, if end is 1000 and now is 2000, the cache is cleared, the
            // local file is deleted if present, and null is returned.
            if (info.end < now || TextUtils.isEmpty(info.localUrl) || !new File(info.localUrl).exists()) {
                sSp.edit().clear().apply();
                if (!TextUtils.isEmpty(info.localUrl) && new File(info.localUrl).exists()) {
                    new File(info.localUrl).delete();
                }
                return null;
            }
            return info;
        }
        return null;
    }

    /**
     * A null skin is ignored. Gson writes the fields under their own names, which are the same
     * keys fromJsonStr2 reads back in getCachedData.
     */
    public static void saveToCache(Context context, SkinInfo skinInfo) {
        if (skinInfo != null) {
            synchronized (SkinInfo.class) {
                if (sSp == null) {
                    sSp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                }
            }
            Gson gson = new Gson();
            String jsonStr = gson.toJson(skinInfo);
            sSp.edit().putString("skin", jsonStr).apply();
        }
    }

    /**
     * Logs only when the SDK debug flag is on.
     */
    public void dump() {
        if (ConstantsOpenSdk.isDebug) {
            Log.d(TAG, toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SkinInfo)) {
            return false;
        }
        SkinInfo anotherInfo = (SkinInfo) o;
        // Two skins that both have a null skinUrl count as equal whatever their times. Otherwise
        // skinUrl, start and end must all match. localUrl is never compared.
        if (anotherInfo.skinUrl == null && skinUrl == null) {
            return true;
        } else if (skinUrl != null && skinUrl.equals(anotherInfo.skinUrl) && anotherInfo.start == start
                && anotherInfo.end == end) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (this.skinUrl != null) {
            // The hash comes from the concatenated string. For example, skinUrl "a", start 1 and
            // end 2 give "a12".hashCode().
            return (this.skinUrl + this.start + this.end).hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public String toString() {
        return "SkinInfo{" +
                "start=" + start +
                ", end=" + end +
                ", skinUrl='" + skinUrl + '\'' +
                ", localUrl='" + localUrl + '\'' +
                '}';
    }
}
