/*
 * Gives a component typed access to the room fragment that hosts it.
 */
package com.ximalaya.ting.android.live.conch.components;

public interface IConchRoomComponent<T extends IConchRoomFragment> {
    T getRoomFragment();
}
