/*
 * Opens a share web page in WebActivity for an album, a track or a "我听" entry, after recording a
 * click event. The page URL comes from remote configuration, with a separate key for TYPE_LISTEN.
 * It gains sType and sId query parameters when a positive id is given.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

/**
 * 分享客户端口
 */

public class ShareHelper2 {
    public static final int TYPE_ALBUM = 1;// 专辑
    public static final int TYPE_TRACK = 2;// 声音
    public static final int TYPE_LISTEN = 3;// 我听

    /**
     * 分享链接
     *
     * @param type 类型
     * @param id   类型ID
     */
    public static void shareWebPage(Context context, int type, long id) {
        String url;
        // TYPE_LISTEN reads "share_icon_url"; every other type, unknown ones included, reads
        // "shareBannerUrl" from the "toc" group.
        if (type == TYPE_LISTEN) {
            url = ConfigureCenter.getInstance().getString("toc", "share_icon_url", "");
        } else {
            url = ConfigureCenter.getInstance().getString("toc", "shareBannerUrl", "");
        }
        // An empty configured URL means no tracking event is sent and no page opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // sType is 0 for albums and 1 for any other type; for example, track id 42 appends
        // "?sType=1&sId=42", while an id of 0 or less appends nothing.
        if (id > 0) {
            url += "?";
            url += "sType=" + (type == TYPE_ALBUM ? 0 : 1);
            url += "&";
            url += "sId=" + id;
        }
        statShareClick(type, id);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    /**
     * Each known type sets its own module, page and event name; an unknown type builds the
     * tracking object but sends nothing.
     */
    private static void statShareClick(int type, long id) {
        UserTracking userTracking = new UserTracking();
        userTracking.setItem("button");
        userTracking.setItemId("幸运听友");
        if (type == TYPE_TRACK) {
            userTracking.setSrcModule("selectSharePlatform");
            userTracking.setTrackId((long) id);
            userTracking.setSrcPage("track");
            userTracking.statIting("event","trackPageClick");
        } else if (type == TYPE_ALBUM) {
            userTracking.setSrcModule("selectSharePlatform");
            userTracking.setSrcPageId((int) id);
            userTracking.setSrcPage("album");
            userTracking.statIting("event","albumPageClick");
        }else if (type == TYPE_LISTEN) {
            userTracking.setSrcModule("roofTool");
            userTracking.setSrcPage("我听");
            userTracking.statIting("event","pageClick");
        }
    }

}
