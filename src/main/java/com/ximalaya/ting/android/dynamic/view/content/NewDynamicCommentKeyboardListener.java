/*
 * Keyboard-state callback bound to a NewDynamicCommentLayout; onStateChange takes no action on the
 * state it receives.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

/**
 * 软键盘状态变更监听
 */
class NewDynamicCommentKeyboardListener implements BaseKeyboardLayout.IOnKeyboardStateChange {
    final NewDynamicCommentLayout layout;

    NewDynamicCommentKeyboardListener(NewDynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStateChange(int i) {
    }

}
