/*
 * Global layout listener that keeps asking the input method to show the soft keyboard for an
 * EditText. It unregisters itself after the first request that showSoftInput reports as accepted.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ximalaya.ting.android.host.util.common.ToolUtil;

final class ShowKeyboardOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditText editText;

    ShowKeyboardOnLayoutListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onGlobalLayout() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is missing or the request is refused, the listener stays registered and
        // tries again on the next layout pass.
        if (imm != null && imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)) {
            ToolUtil.removeGlobalOnLayoutListener(editText.getViewTreeObserver(), this);
        }
    }
}
