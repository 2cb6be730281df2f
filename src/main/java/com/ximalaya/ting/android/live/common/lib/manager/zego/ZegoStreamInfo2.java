/*
 * Mutable holder of one stream's details: stream id and URL, owning user, room, an enabled flag
 * and an extra string, all set by the constructor and public for direct reads and writes.
 */
package com.ximalaya.ting.android.live.common.lib.manager.zego;

public class ZegoStreamInfo2 {


    public String streamId;

    public String streamUrl;

    public String userId;

    public boolean enabled;

    public String roomId;

    public String extra;


    public ZegoStreamInfo2(String streamId, String streamUrl, String userId, boolean enabled, String roomId, String extra) {
        this.streamId = streamId;
        this.streamUrl = streamUrl;
        this.userId = userId;
        this.enabled = enabled;
        this.roomId = roomId;
        this.extra = extra;
    }
}
