/*
 * Holds a tmpId and type pair plus a separate showTmpId and showType pair, read from JSON by Gson;
 * parse logs failures and returns null rather than throwing.
 */
package com.ximalaya.ting.android.live.common.view.chat.entity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

/**
 * 表情类型
 */
public class EmojiInfo {
    private int tmpId;
    private int type;
    private int showTmpId;
    private int showType;

    public static EmojiInfo parse(String localJson) {
        // Stays null when Gson throws, and Gson itself yields null for null or empty input, so
        // callers must check the result.
        EmojiInfo emojiInfo = null;
        try {
            emojiInfo = new Gson().fromJson(localJson, EmojiInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported twice, once to the console and once through LiveHelper,
            // before null is returned.
            LiveHelper.printException(e);
        }
        return emojiInfo;
    }

    public int getShowTmpId() {
        return showTmpId;
    }

    public int getShowType() {
        return showType;
    }

    public int getTmpId() {
        return tmpId;
    }

    public int getType() {
        return type;
    }

    public void setShowTmpId(int showTmpId) {
        this.showTmpId = showTmpId;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTmpId(int tmpId) {
        this.tmpId = tmpId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
