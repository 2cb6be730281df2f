/*
 * Holds a user id paired with a small avatar URL. It is built either from both values directly or
 * by parsing a flat JSON object whose "uid" and "smallLogo" keys fill the two fields.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarM {
    public long uid;
    public String avatar;


    /**
     * A null or empty string returns early, leaving uid at 0 and avatar null; MiddleAvatar relies
     * on this by passing null.
     */
    public AvatarM(String jsonObjectStr) {
        if (TextUtils.isEmpty(jsonObjectStr))
            return;

        try {
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            // Parsing either succeeds or throws at construction, so malformed text leaves both
            // defaults; a missing "smallLogo" yields an empty string, not null.
            this.uid = jsonObject.optInt("uid");
            this.avatar = jsonObject.optString("smallLogo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "AvatarM{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    public AvatarM(long uid, String avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }
}
