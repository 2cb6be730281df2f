/*
 * Keyboard-state callback tied to a CreateDynamicFragment2; it keeps the fragment reference but
 * ignores every state change, since onStateChange is empty.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

class KeyboardStateListener implements BaseKeyboardLayout.IOnKeyboardStateChange {

    final CreateDynamicFragment2 fragment;

    KeyboardStateListener(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChange(int state) {

    }
}
