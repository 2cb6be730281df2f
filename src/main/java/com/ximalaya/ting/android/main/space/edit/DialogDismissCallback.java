/*
 * Closes the dialog on the string-modify fragment once a Boolean request finishes, whether it
 * succeeded or failed. The result and error details are ignored, and nothing happens if the
 * fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.main.space.edit;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DialogDismissCallback implements IDataCallBack<Boolean> {

    final SimpleStringModifyFragment fragment;

    DialogDismissCallback(SimpleStringModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.dismissDialog();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.dismissDialog();
    }
}
