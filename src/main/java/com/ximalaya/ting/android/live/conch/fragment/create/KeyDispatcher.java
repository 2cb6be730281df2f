/*
 * Key hook that RoomInfoUpdateFragment installs on MainActivity; it consumes Enter key events,
 * both down and up, and lets other keys through.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.KeyEvent;

import com.ximalaya.ting.android.host.listener.IKeyDispatch;

class KeyDispatcher implements IKeyDispatch {
    final RoomInfoUpdateFragment fragment;

    KeyDispatcher(RoomInfoUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true marks Enter as handled; a null event is passed on.
        if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            return true;
        }
        return false;
    }

}
