/*
 * Extends the uid and small-avatar pair with a middle-sized avatar URL. Its fields are read from a
 * nested "data" object rather than from the top level of the response.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleAvatar extends AvatarM {
    private String middleAvatar;


    /**
     * Returns null for a null or empty body, so callers never get an instance built from no input.
     */
    public static MiddleAvatar parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new MiddleAvatar(json);
    }

    private MiddleAvatar(String s) {
        // Passing null makes the parent constructor return at once, leaving all JSON handling to
        // this constructor.
        super(null);
        try {
            JSONObject jsonObject = new JSONObject(s).optJSONObject("data");
            // Without a "data" object the instance keeps uid 0 and both avatar strings null.
            if (jsonObject != null) {
                this.uid = jsonObject.optInt("uid");
                this.avatar = jsonObject.optString("smallLogo");
                this.middleAvatar = jsonObject.optString("middleLogo");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

}
