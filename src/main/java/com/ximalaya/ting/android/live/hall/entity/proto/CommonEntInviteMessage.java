package com.ximalaya.ting.android.live.hall.entity.proto;

/**
 * 邀请连麦
 */
public class CommonEntInviteMessage {
    /**
     * This user id pairs with the nickName below; both describe one invite.
     */
    public long userId;
    public String nickName; //认证用户昵称
    public String msg; //邀请时附带消息
}
