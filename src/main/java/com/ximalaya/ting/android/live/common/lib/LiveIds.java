package com.ximalaya.ting.android.live.common.lib;

import com.ximalaya.ting.android.live.common.R;

/**
 * 直播模块View ID。
 */
public class LiveIds {
    public final static int LIVE_CONTENT_ID = R.id.live_content;
    /**
     * Mutable and shared by every user of this class; nothing here synchronizes access to it.
     */
    public static int pendingId;

    /**
     * Side in px of a chat avatar's decorate frame; 0 until the first decorate sets it.
     */
    public static int avatarDecorateSize;
}
