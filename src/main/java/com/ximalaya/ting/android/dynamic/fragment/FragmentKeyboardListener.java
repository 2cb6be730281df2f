/*
 * Keyboard listener tied to a CreateDynamicFragment2; both callbacks, for keyboard height and
 * auto-view height changes, do nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

class FragmentKeyboardListener implements BaseKeyboardLayout.OnChatKeyBoardListener {

    final CreateDynamicFragment2 fragment;

    FragmentKeyboardListener(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {

    }

    @Override
    public void onAutoViewHeightChanged(int offset) {

    }
}
