/*
 * Parses a tip reply into its "content" text and its "iting" string.
 */
package com.ximalaya.ting.android.live.host.data.create;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建直播间 返回介绍
 *
 */
public class CreateLiveTip {

    public String itingText;
    public String content;

    public CreateLiveTip(String JsonContent) {
        try {
            JSONObject obj = new JSONObject(JsonContent);
            // The has() checks leave a field null rather than empty when its key is absent, and
            // invalid JSON leaves both fields null.
            if (obj.has("content")) {
                content = obj.optString("content");
            }
            if (obj.has("iting")) {
                itingText=obj.optString("iting");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
