/*
 * Mirrors the nickname field's focus into the fragment's nickFocused flag and refreshes its icon,
 * which offers delete only while focused.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill;

import android.view.View;

class NickFocusListener implements View.OnFocusChangeListener {
    final PreMainInfoFillFragment fragment;

    NickFocusListener(PreMainInfoFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.nickFocused = hasFocus;
        fragment.updateClearIcon();
    }
}
