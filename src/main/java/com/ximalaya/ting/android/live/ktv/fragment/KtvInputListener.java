/*
 * Input listener the KTV fragment gives its input component. Showing the input runs a
 * ScrollToBottomTask at once, and hiding does nothing. Sending checks the text and the login
 * before handing the message to the presenter.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvInputComponent;

/**
 * Sends what the user typed to the room's chat (after login) and keeps the chat at its end while
 * the keyboard shows.
 */
class KtvInputListener implements KtvInputComponent.InputListener {
    final KtvFragment fragment;

    KtvInputListener(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputShow() {
        // The task runs directly on the calling thread and is not posted.
        new ScrollToBottomTask(fragment).run();
    }

    @Override
    public void onInputHide() {
    }

    @Override
    public void onSendMsg(String msg) {
        // Blank text, such as spaces only, is dropped. Other text is sent as typed, without
        // trimming.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(fragment.getContext());
            // A guest is sent to login, and the typed text stays in the input.
            return;
        }
        if (fragment.presenter != null) {
            fragment.presenter.sendMessage(msg);
        }
        // The input is cleared and hidden even when there is no presenter to send through.
        if (fragment.inputComponent != null) {
            fragment.inputComponent.clearText();
            fragment.inputComponent.hideSoftInput();
        }
    }
}
