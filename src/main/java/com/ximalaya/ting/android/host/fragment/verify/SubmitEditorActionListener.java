/*
 * Submits the typed captcha when the keyboard's action key is pressed: it hides the soft keyboard,
 * calls the fragment's submitCode and consumes the event. It returns false for any other action,
 * or when no input method manager is available, leaving the event to default handling.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

 class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final VerifyCodeDialogFragment fragment;

    SubmitEditorActionListener(VerifyCodeDialogFragment verifyCodeDialogFragment) {
        this.fragment = verifyCodeDialogFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }// 6: EditorInfo.IME_ACTION_DONE
        InputMethodManager inputManager = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");//用于与系统服务交互
        // With no manager the code is not submitted at all, even though the action matched.
        if (inputManager == null) {
            return false;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏输入法的开关
        this.fragment.submitCode();
        return true;
    }
}
