package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Once the page has slid in, opens the soft keyboard on the nickname field.
 */
class NicknameAnimationEndCallback implements IHandleOk {
    final EditPersonalInfoFragment fragment;

    NicknameAnimationEndCallback(EditPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi() || fragment.getActivity() == null || fragment.nicknameEdit == null) {
            return;
        }
        if (fragment.inputMethodManager == null) {
            fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        fragment.inputMethodManager.showSoftInput(fragment.nicknameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
