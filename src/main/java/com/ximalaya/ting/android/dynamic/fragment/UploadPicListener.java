/*
 * Receives picture upload results for CreateDynamicFragment.PublishClickListener and reaches the
 * fragment through that owner. Progress updates the progress dialog's message. Success turns the
 * container's content into post JSON and submits it, so the post goes out only after the upload
 * reports success. Failure re-enables publishing, closes the dialog and reports the error.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.dynamic.util.UploadPicUtil;
import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class UploadPicListener implements UploadPicUtil.IAsyncListener {
    final CreateDynamicFragment.PublishClickListener owner;

    UploadPicListener(CreateDynamicFragment.PublishClickListener owner) {
        this.owner = owner;
    }



    @Override
    public void onError(int errorCode, String errorMsg) {
        // Re-enabled first so the user can retry after a failure.
        owner.fragment.publishButton.setEnabled(true);

        // Debug builds show the raw code and message when a message exists; every other case gets
        // the generic failure toast.
        if (ConstantsOpenSdk.isDebug && !TextUtils.isEmpty(errorMsg)) {
            CustomToast.showFailToast("errorCode =" + errorCode + ",errorMessage=" + errorMsg);
        } else {
            CustomToast.showFailToast("上传失败，请稍后重试～");
        }

        if (owner.fragment.progressDialog != null) {
            owner.fragment.progressDialog.dismissNoCheckIsShow();
        }

        NetworkErrorReporter.reportNetworkError("module_pic_upload", errorCode,
                errorMsg, "pic upload Fail");
    }

    @Override
    public void setProgress(int progress) {
        // A progress of 45, for example, shows 正在上传：45%.
        owner.fragment.progressDialog.setMessage("正在上传：" + progress + "%");
    }

    @Override
    public void onSuccess() {
        DynamicContainerView.Content content = owner.fragment.mContainerView.getContent();
        String json = owner.fragment.buildPostJson(content.items);

        owner.fragment.submitPost(json);
    }
}
