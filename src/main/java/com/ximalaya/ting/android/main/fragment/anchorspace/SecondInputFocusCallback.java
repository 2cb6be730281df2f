/*
 * On onReady, gets the input method service from the brief field's context, stores it in the edit
 * fragment's inputMethodManager field, and asks it to show the soft keyboard for that field with
 * no flags.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class SecondInputFocusCallback implements IHandleOk {
    final EditPersonalInfoFragment editFragment;

    SecondInputFocusCallback(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onReady() {
        editFragment.inputMethodManager = (InputMethodManager) editFragment.briefEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editFragment.inputMethodManager.showSoftInput(editFragment.briefEdit, 0);
    }
}
