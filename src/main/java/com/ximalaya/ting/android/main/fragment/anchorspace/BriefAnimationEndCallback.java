package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Once the page has slid in, opens the soft keyboard on the brief field.
 */
class BriefAnimationEndCallback implements IHandleOk {
    final EditPersonalInfoFragment fragment;

    BriefAnimationEndCallback(EditPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi() || fragment.getActivity() == null || fragment.briefEdit == null) {
            return;
        }
        if (fragment.inputMethodManager == null) {
            fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        fragment.inputMethodManager.showSoftInput(fragment.briefEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
