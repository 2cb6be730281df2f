/*
 * Identifies one hat user by user id, as listed in CommonEntHatUserMessage.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

public class CommonEntHatUser {
    public long userId;
}
