/*
 * Watches the phone input. Before and during a change it only logs; after each change it updates
 * the clear button and reports whether the field has content.
 */
package com.ximalaya.ting.android.account.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ximalaya.ting.android.xmutil.XmLogger2;

class PhoneTextWatcher implements TextWatcher {
    final PhoneEditLayout layout;

    PhoneTextWatcher(PhoneEditLayout layout2) {
        this.layout = layout2;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        XmLogger2.a("mcq", "beforeTextChanged" + s + " start: " + start + " count: " + count + " after: " + after);
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is dereferenced here without a null check.
        XmLogger2.a("mcq", "onTextChanged" + s + " start: " + start + "  count: " + count + " length : " + s.toString().length());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // The clear button is shown (0, VISIBLE) for any non-empty text and hidden (8, GONE)
        // otherwise.
        this.layout.clearView.setVisibility((s != null && !TextUtils.isEmpty(s.toString())) ? 0 : 8);
        // Spaces are removed before the check. So input made only of spaces is reported as empty
        // to inputContentEnable, while the clear button still shows.
        boolean hasContent = this.layout.phoneInputView.getText().toString().replaceAll(" ", "").length() > 0;
        if (this.layout.inputContentEnable != null) {
            this.layout.inputContentEnable.onEnable(hasContent);
        }
    }
}
