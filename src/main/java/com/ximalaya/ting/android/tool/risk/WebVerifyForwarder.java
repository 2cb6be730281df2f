/*
 * Turns the captcha web view's outcome into the dialog callback's terms, then closes the dialog
 * whether verification passed or failed.
 */
package com.ximalaya.ting.android.tool.risk;

class WebVerifyForwarder implements RiskVerifyWebView.WebVerifyCallback {

    final RiskVerifyDialogFragment fragment;

    WebVerifyForwarder(RiskVerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String msg) {
        if (fragment.callback != null) {
            // Web failures carry no code, so 1 is used.
            fragment.callback.onFail(1, msg);
        }
        fragment.dismiss();
    }

    @Override
    public void onSuccess(String msg) {
        if (fragment.callback != null) {
            // The success message is passed on as the token.
            fragment.callback.onSuccess(msg);
        }
        fragment.dismiss();
    }
}
