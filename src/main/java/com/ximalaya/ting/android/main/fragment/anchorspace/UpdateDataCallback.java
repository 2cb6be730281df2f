/*
 * Handles the reply to a profile update. On success it closes the loading dialog and, for a
 * non-empty body, hands the body to UpdateResultCallback through doAfterAnimation. On error it
 * closes the dialog and shows the server message.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class UpdateDataCallback implements IDataCallBack<String> {
    final EditPersonalInfoFragment editFragment;

    UpdateDataCallback(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onSuccess(final String result) {
        // Sets the dialog to null after dismissing it, so a later reply does not dismiss it twice.
        if (editFragment.loadingDialog != null && editFragment.loadingDialog.isShowing()) {
            editFragment.loadingDialog.dismiss();
            editFragment.loadingDialog = null;
        }
        // An empty body only closes the dialog: no toast appears and the fragment stays open.
        if (!TextUtils.isEmpty(result)) {
            editFragment.doAfterAnimation(new UpdateResultCallback(this, result));
        }
    }

    @Override
    public void onError(int code, final String message) {
        // The error path first checks canUpdateUi and does nothing without it; the success path
        // has no such check.
        if (!editFragment.canUpdateUi()) {
            return;
        }
        if (editFragment.loadingDialog != null && editFragment.loadingDialog.isShowing()) {
            editFragment.loadingDialog.dismiss();
            editFragment.loadingDialog = null;
        }
        CustomToast.showFailToast(message);
    }
}
