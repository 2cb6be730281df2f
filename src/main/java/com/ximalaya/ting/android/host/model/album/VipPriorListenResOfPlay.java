package com.ximalaya.ting.android.host.model.album;

/**
 * The play page's "VIP listens first" notice for a track, as the server sends it with the
 * playing sound's info.
 */
public class VipPriorListenResOfPlay {
    public String text;

    /**
     * A button of the notice.
     */
    public static class VipPriorListenBtnRes {
        public String text;
        public String url;
    }
}
