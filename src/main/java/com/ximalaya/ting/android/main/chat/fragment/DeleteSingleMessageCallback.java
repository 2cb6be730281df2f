/*
 * Handles the outcome of deleting one chat message at a fixed adapter position. Success removes
 * that row, but only while the fragment can still update its UI. Failure shows a network-error
 * toast, logs the code and message, and may report the error.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.mainchat.R;

/**
 * Result of deleting a single message: updates the adapter on success,
 * or shows a network error toast on failure.
 */
class DeleteSingleMessageCallback implements IDeleteMessageCallback {

    final TalkViewFragment fragment;
    final int position;

    DeleteSingleMessageCallback(TalkViewFragment f, int pos) {
        fragment = f;
        position = pos;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        CustomToast.showFailToast(R.string.host_network_error);
        com.ximalaya.ting.android.xmutil.XmLogger2.log("TalkViewFragment", "DeleteSingleMessage Fail! ErrCode=" + errCode + ",ErrMsg=" + errMessage);
        // Only codes that NetworkErrorReporter accepts as valid are reported, and code 6 is left
        // out even when it is valid.
        if (com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter.isValidStatusCode(errCode) && errCode != 6) {
            com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter.reportNetworkError("IM_CONNECT", errCode, errMessage, "_deleteSession Fail");
        }
    }

    @Override
    public void onSuccess() {
        if (fragment.canUpdateUi()) {
            // The position is captured when the delete starts, so it must still index the same row
            // when this runs.
            fragment.adapter.removeMessageAt(position);
        }
    }
}
