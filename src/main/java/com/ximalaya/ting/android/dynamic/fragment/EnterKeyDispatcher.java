/*
 * Key dispatcher that returns true for every Enter key event, whether down or up, since the action
 * is not checked, and false for all other keys.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.KeyEvent;

import com.ximalaya.ting.android.host.listener.IKeyDispatch;

/**
 * 回车键分发器
 * 处理键盘回车事件
 *
 */
class EnterKeyDispatcher implements IKeyDispatch {

    final CreateDynamicFragment fragment;

    EnterKeyDispatcher(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
