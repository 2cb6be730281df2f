/*
 * Base class for the badge icon caches. A subclass sends a network request, and its callback
 * clears the loading flag and passes the response text to parseResponse. That method fills a
 * grade-keyed JSON map, which getIcon then reads. The loading flag lets loadIfNeeded skip a second
 * request while one is still pending.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsIconsManager {

    public static final int MAX_GRADES = 30;

    /**
     * Grade-to-icon map. It stays null until a response arrives with ret 0 and a non-empty data
     * object.
     */
    JSONObject data;

    AtomicBoolean loading = new AtomicBoolean(false);

    abstract void initContext(Context context);

    abstract void loadIfNeeded(Object o);

    abstract void reload(Object o);

    abstract void requestData(Object o);

    /**
     * Any other ret, a missing or empty data field, or malformed JSON leaves the previous map in
     * place, so a failed reload keeps the old icons.
     */
    void parseResponse(String e) {
        try {
            JSONObject root = new JSONObject(e);
            if (root.has("ret")) {
                int code = root.optInt("ret");
                if (code == 0) {
                    if (root.has("data")) {
                        String str = root.optString("data");
                        if (!TextUtils.isEmpty(str) && !"{}".equals(str)) {
                            data = new JSONObject(str);
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public boolean hasData() {
        return data != null && data.length() > 0;
    }

    public String getIcon(int grade) {
        if (data == null) {
            return null;
        }
        return data.optString(String.valueOf(grade));
    }
}
