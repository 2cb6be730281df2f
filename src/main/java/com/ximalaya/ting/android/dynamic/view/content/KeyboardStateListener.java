/*
 * Keeps a reference to the comment layout but does nothing when told the keyboard state has
 * changed.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

/*package*/ class KeyboardStateListener implements BaseKeyboardLayout.IOnKeyboardStateChange {

    /*package*/ final DynamicCommentLayout layout;

    /*package*/ KeyboardStateListener(DynamicCommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStateChange(int state) {
    }

}
