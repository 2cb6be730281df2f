package com.ximalaya.ting.android.live.conchugc.util;

import android.app.Activity;

import com.ximalaya.ting.android.host.manager.share.ShareDialog;
import com.ximalaya.ting.android.host.model.share.SimpleShareData;
import com.ximalaya.ting.android.host.util.ShareHelper;

/**
 * Shares an entertainment room: both entries open the host's link-share dialog (share type 19,
 * the one that carries a SimpleShareData) for the room's iting link. shareEntRoom is the invite
 * from the more-action panel, shareEntRoomLink the bottom bar's share; they differ in the text.
 * Returns the dialog, or null without an activity or room.
 */
public class ShareUtil {
    private static final int SHARE_TYPE_LINK = 19;

    public static String roomLink(long roomId) {
        return "iting://open?msg_type=52&roomId=" + roomId;
    }

    public static ShareDialog shareEntRoom(Activity activity, long roomId) {
        return share(activity, roomId, "邀请你来聊天室", "快来和我一起聊天吧");
    }

    public static ShareDialog shareEntRoomLink(Activity activity, long roomId) {
        return share(activity, roomId, "聊天室", "快来聊天室一起玩吧");
    }

    private static ShareDialog share(Activity activity, long roomId, String title, String content) {
        if (activity == null || roomId <= 0) {
            return null;
        }
        SimpleShareData data = new SimpleShareData();
        data.setUrl(roomLink(roomId));
        data.setTitle(title);
        data.setContent(content);
        return ShareHelper.shareDataToChannels(activity, data, SHARE_TYPE_LINK);
    }
}
