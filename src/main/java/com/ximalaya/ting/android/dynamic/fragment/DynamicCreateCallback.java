/*
 * Handles the result of a create request for CreateDynamicFragment. Both outcomes re-enable the
 * publish button and dismiss the progress dialog. On success the returned content is stored,
 * HomeData and DynamicCreateManager are signalled and the page closes. On failure the message is
 * shown as a toast.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.main.common.manager.DynamicCreateManager;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 动态创建回调
 */
class DynamicCreateCallback implements IDataCallBack<DynamicItemContent> {

    final CreateDynamicFragment fragment;

    DynamicCreateCallback(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemContent object) {
        // Returns early when the fragment can no longer update its UI, so no detached views are
        // touched.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.publishButton.setEnabled(true);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissNoCheckIsShow();
        }
        fragment.isBackgroundSet = true;
        fragment.postContent = object;
        HomeData.getInstance().notifyUserInfoChanged(7);
        // postContent and isBackgroundSet are written before finishFragment runs.
        fragment.finishFragment();
        DynamicCreateManager.getInstance().notifySuccess();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.publishButton.setEnabled(true);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissNoCheckIsShow();
        }
        CustomToast.showFailToast(message);
    }
}
