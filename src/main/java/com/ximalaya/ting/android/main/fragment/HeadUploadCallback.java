/*
 * Receives the avatar upload result for the fragment reached through its ImageCompressCallback
 * parent. Both outcomes cancel and clear the fragment's progress dialog. On success a
 * ReloadDataHandler is then scheduled through doAfterAnimation; on error the server message is
 * shown as a failure toast.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class HeadUploadCallback implements IDataCallBack<String> {
    final ImageCompressCallback parent;

    HeadUploadCallback(ImageCompressCallback imageCompressCallback) {
        parent = imageCompressCallback;
    }

    @Override
    public void onSuccess(String object) {
        if (!parent.fragment.canUpdateUi()) {
            return;
        }

        if (parent.fragment.progressDialog != null) {
            parent.fragment.progressDialog.cancel();
            // The field is nulled after cancel so a later null check will not cancel the same
            // dialog twice.
            parent.fragment.progressDialog = null;
        }
        parent.fragment.doAfterAnimation(new ReloadDataHandler(HeadUploadCallback.this));
    }

    @Override
    public void onError(int code, String message) {
        if (parent.fragment.progressDialog != null) {
            parent.fragment.progressDialog.cancel();
            parent.fragment.progressDialog = null;
        }
        CustomToast.showFailToast(message);
    }
}
