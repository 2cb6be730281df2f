/*
 * Key dispatcher for the chat fragment that returns true only for the Enter key and false for
 * every other key.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.KeyEvent;

import com.ximalaya.ting.android.host.listener.IKeyDispatch;

class TalkKeyDispatcher implements IKeyDispatch
{
    final TalkViewFragment fragment;
    
    TalkKeyDispatcher(final TalkViewFragment fragment) {
        this.fragment = fragment;
    }
    
    // Consumes the Enter key
    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == 66;
    }
}
