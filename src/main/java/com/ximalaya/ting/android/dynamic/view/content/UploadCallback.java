/*
 * Finishes the send that SendClickListener started once the picture upload ends. On success it
 * sends the text and picture JSON to the layout's listener, clears the picture, closes the dialog
 * and hides the preview. On failure it shows a toast, closes the dialog and reports the error, and
 * the picture stays selected.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.dynamic.util.UploadPicUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

/*package*/ class UploadCallback implements UploadPicUtil.IAsyncListener {

    /*package*/ final SendClickListener owner;
    /*package*/ final MyProgressDialog dialog;


    /*package*/ UploadCallback(SendClickListener owner, MyProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Debug builds show the raw code and message when a message exists. Otherwise a generic
        // failure toast is shown.
        if (ConstantsOpenSdk.isDebug && !TextUtils.isEmpty(msg)) {
            CustomToast.showFailToast("errorCode =" + errorCode + ",errorMessage=" + msg);
        } else {
            CustomToast.showFailToast("上传失败，请稍后重试～");
        }

        if (dialog != null) {
            dialog.dismissNoCheckIsShow();
        }
        NetworkErrorReporter.reportNetworkError("module_pic_upload", errorCode, msg, "pic upload Fail");
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public void onSuccess() {
        if (owner.layout.listener != null) {
            owner.layout.listener.send(owner.layout.inputEdit.getText().toString().trim(), owner.layout.buildPicJson());
        }
        owner.layout.selectedPic = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.layout.setPicVisible(View.GONE);
    }
}
