/*
 * Lets the keyboard's done action submit the code in VerifyCodeDialogFragmentNew: it hides the
 * soft keyboard, then calls the fragment's submitCode.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ximalaya.ting.android.xmutil.SystemServiceManager;

class EditorActionListener implements TextView.OnEditorActionListener {
    final VerifyCodeDialogFragmentNew fragment;

    EditorActionListener(VerifyCodeDialogFragmentNew instance) {
        this.fragment = instance;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE; returning false for any other action leaves it to the
        // default handling.
        if (i != 6) {
            return false;
        }
        InputMethodManager inputMethodManager = SystemServiceManager.getInputMethodManager(this.fragment.getActivity());
        // With no input method manager nothing is submitted, and false lets the action fall back
        // to default handling.
        if (inputMethodManager == null) {
            return false;
        }
        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        this.fragment.submitCode();
        return true;
    }
}
