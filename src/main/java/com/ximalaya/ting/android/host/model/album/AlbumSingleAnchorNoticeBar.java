/*
 * Turns a JSON object into a notice bar with an icon, a text and a target url.
 */
package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

public class AlbumSingleAnchorNoticeBar {

    /**
     * icon icon的url地址
     */
    public String icon;

    /**
     * content 文案
     */
    public String content;

    /**
     * url 点击通栏的跳转地址
     */
    public String url;

    /**
     * Returns null for a null object; otherwise each missing key becomes an empty string, so
     * callers check for null once but must still test each string for emptiness.
     */
    public static AlbumSingleAnchorNoticeBar parse(JSONObject jo) {
        AlbumSingleAnchorNoticeBar noticeBar = null;
        if (jo != null) {
            noticeBar = new AlbumSingleAnchorNoticeBar();
            noticeBar.icon = jo.optString("icon");
            noticeBar.content = jo.optString("content");
            noticeBar.url = jo.optString("url");
        }
        return noticeBar;
    }
}
