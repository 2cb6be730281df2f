/*
 * Plain holder of the values for joining a room: public fields with no checks, which stay zero,
 * null or false until set.
 */
package com.ximalaya.ting.android.liveim.lib.model;

public class ImJoinChatRoomData {
    public int appId;
    public int playSource;
    public long roomId;
    public long chatId;
    public long userId;
    public String nickname;
    public String token;
    public String version;
    public String deviceId;
    public String cookie;
    public long timestamp;
    public String extend;
    public boolean isAnchorVisitor;

}
