package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A new coupon was handed out in the room.
 */
public class CommonGetNewCouponMsg {
}
