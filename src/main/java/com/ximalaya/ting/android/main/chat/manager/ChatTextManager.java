package com.ximalaya.ting.android.main.chat.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text of the custom (diy) text messages: their body is {"type":6,"content":"..."} and the bubble
 * shows the content. Both sides of the talk read the same text.
 */
public class ChatTextManager {

    private static final ChatTextManager INSTANCE = new ChatTextManager();

    public static ChatTextManager getInstance() {
        return INSTANCE;
    }

    private ChatTextManager() {
    }

    /**
     * A body that is not a JSON object is shown as it is.
     */
    public String formatContent(String msgContent, boolean isMine) {
        if (TextUtils.isEmpty(msgContent)) {
            return "";
        }
        try {
            return new JSONObject(msgContent).optString("content");
        } catch (JSONException e) {
            return msgContent;
        }
    }
}
