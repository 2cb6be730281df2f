/*
 * Recomputes the fragment's usable screen height when the keyboard layout's auto view changes
 * height, then re-applies the current keyboard state. Raw keyboard height changes are ignored.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

class KeyboardListener implements BaseKeyboardLayout.OnChatKeyBoardListener {
    final CreateDynamicFragment fragment;

    KeyboardListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHeightChanged(int i) {
    }

    @Override
    public void onAutoViewHeightChanged(int i) {
        int h = BaseUtil.getScreenHeight(fragment.mContext);
        // A screen height of 1920 with an auto view of 600 gives 1320; a zero height leaves the
        // full 1920.
        fragment.screenHeight = (i != 0) ? (h - i) : h;
        // Runs after screenHeight is updated, so handleKeyboardState sees the new value.
        fragment.handleKeyboardState(fragment.keyboardLayout.getKeyboardState());
    }

}
