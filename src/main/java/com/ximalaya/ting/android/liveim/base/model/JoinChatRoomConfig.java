/*
 * Carries the parameters for joining a chat room as public, mutable fields with no validation.
 * ChatMessageService.joinChatRoom passes it to the base join and keeps it. Its userId is then used
 * to drop incoming user messages sent by the local user.
 */
package com.ximalaya.ting.android.liveim.base.model;

public class JoinChatRoomConfig {
    /**
     * 直播间类型,即用户权限
     */
    public int appId;
    /**
     * 房间id
     */
    public long roomId;
    /**
     * 用户监权限值
     */
    public String token;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 用户id
     */
    public long userId;
    /**
     * 用户等级
     */
    public String version;
    /**
     * 用于判断是否是主持人
     */
    public boolean isAnchorVisitor;
    /**
     * 来源，用于区分私人电台
     */
    public int playSource;

    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 扩展字段
     */
    public String extend;

    /**
     * 服务器上设置用户的cookie
     */
    public String cookie;

    @Override
    public String toString() {
        // Lists every field in declaration order, with string fields wrapped in single quotes; a
        // null string prints as null inside the quotes.
        return "JoinChatRoomConfig{" +
                "appId=" + appId +
                ", roomId=" + roomId +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userId=" + userId +
                ", version='" + version + '\'' +
                ", isAnchorVisitor=" + isAnchorVisitor +
                ", playSource=" + playSource +
                ", deviceId='" + deviceId + '\'' +
                ", extend='" + extend + '\'' +
                ", cookie='" + cookie + '\'' +
                '}';
    }

}
