/*
 * Gives a card the room id and whether the mic is open.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces;

public interface IConchUserCardOptionFragment {
    boolean isMicOpen();//麦是否打开
    long getRoomId();
}
