/*
 * Carries the verification dialog's result to the caller's IRiskVerifyCallback, sending both
 * outcomes through RiskVerifyManager's shared dispatcher rather than calling the callback
 * directly.
 */
package com.ximalaya.ting.android.tool.risk;

class DialogResultForwarder implements RiskVerifyDialogFragment.IRiskVerifyDialogCallback {
    final RiskVerifyManager manager;
    final IRiskVerifyCallback callback;

    DialogResultForwarder(RiskVerifyManager manager, IRiskVerifyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        // The dialog's failure code and message pass through unchanged.
        RiskVerifyManager.callbackDispatcher.postFailure(code, msg, callback);
    }

    @Override
    public void onSuccess(String token) {
        RiskVerifyManager.callbackDispatcher.postSuccess(callback, token);
    }
}
