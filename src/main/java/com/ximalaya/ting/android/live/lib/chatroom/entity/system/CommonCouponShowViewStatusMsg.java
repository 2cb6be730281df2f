package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * The coupon view of the shopping cart changed.
 */
public class CommonCouponShowViewStatusMsg {
}
