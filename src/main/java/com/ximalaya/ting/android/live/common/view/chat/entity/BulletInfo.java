/*
 * Holds a bullet message's text, type and tmpId as read from JSON by Gson, with setters for
 * building one by hand.
 */
package com.ximalaya.ting.android.live.common.view.chat.entity;

import com.google.gson.Gson;

public class BulletInfo {
    private String txt;
    private int type;
    private int tmpId;

    /**
     * Any Gson failure, such as malformed JSON, is printed and becomes null, so callers must
     * null-check the result.
     */
    public static BulletInfo parse(String localJson) {
        try {
            return new Gson().fromJson(localJson, BulletInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getTmpId() {
        return tmpId;
    }

    public String getTxt() {
        return txt;
    }

    public int getType() {
        return type;
    }

    public void setTmpId(int tmpId) {
        this.tmpId = tmpId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setType(int type) {
        this.type = type;
    }
}
