/*
 * Holds a single long, totalCharmValue, with no behavior of its own.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

public class CommonCharmValueMessage {

    public long totalCharmValue;

}
