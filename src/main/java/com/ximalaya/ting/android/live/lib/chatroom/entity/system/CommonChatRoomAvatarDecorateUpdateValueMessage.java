/*
 * Plain holder for a user's id, nickname, seat id and hangerType, with no logic.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * @description 背饰天梯值
 */
public class CommonChatRoomAvatarDecorateUpdateValueMessage {
    //用户id
    public long userId;
    public String nickname;
    //座位id
    public int seatId;
    public int hangerType;
}
