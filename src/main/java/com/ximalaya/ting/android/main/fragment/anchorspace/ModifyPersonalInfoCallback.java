package com.ximalaya.ting.android.main.fragment.anchorspace;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of saving the edited field: the progress dialog goes away; on success the page closes
 * and hands the new value back, on failure the server's message is shown.
 */
class ModifyPersonalInfoCallback implements IDataCallBack<String> {
    final EditPersonalInfoFragment fragment;

    ModifyPersonalInfoCallback(EditPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    private void dismissLoading() {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        fragment.loadingDialog = null;
    }

    @Override
    public void onSuccess(String result) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        dismissLoading();
        CustomToast.showSuccessToast("保存成功");
        fragment.finishWithResult();
        fragment.finishFragment();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        dismissLoading();
        CustomToast.showFailToast(message);
    }
}
