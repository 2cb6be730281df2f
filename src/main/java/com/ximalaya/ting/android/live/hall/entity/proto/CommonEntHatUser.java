/*
 * Identifies a hat-wearing user by user id alone.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

/**
 * 戴帽用户
 */
public class CommonEntHatUser {

    public long userId;
}
