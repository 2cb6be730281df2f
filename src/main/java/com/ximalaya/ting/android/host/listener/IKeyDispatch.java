package com.ximalaya.ting.android.host.listener;

import android.view.KeyEvent;

/**
 * Gets the main activity's key events before the activity; true when it consumed the event.
 */
public interface IKeyDispatch {
    boolean dispatchKeyEvent(KeyEvent event);
}
