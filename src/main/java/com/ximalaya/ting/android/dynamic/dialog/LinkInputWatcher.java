package com.ximalaya.ting.android.dynamic.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * While the link field holds text, the clear button shows and confirm is enabled; an empty field
 * hides the one and disables the other.
 */
class LinkInputWatcher implements TextWatcher {
    final AddHttpLinkDialog dialog;
    final ImageView clear;
    final TextView confirm;
    final EditText editText;

    LinkInputWatcher(AddHttpLinkDialog dialog, ImageView clear, TextView confirm, EditText editText) {
        this.dialog = dialog;
        this.clear = clear;
        this.confirm = confirm;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = !TextUtils.isEmpty(s);
        clear.setVisibility(hasText ? View.VISIBLE : View.GONE);
        confirm.setEnabled(hasText);
    }
}
