/*
 * Finishes a feedback submission. Both outcomes first dismiss the fragment's dialog, then show a
 * toast only if the fragment can still update its UI. A non-null result with ret 0 shows the
 * success toast and closes the fragment; a null result, a non-zero ret or a request error shows
 * the failure toast.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FeedbackSubmitCallback implements IDataCallBack<BaseModel> {
    final ReportFragment fragment;

    FeedbackSubmitCallback(ReportFragment reportFragment) {
        fragment = reportFragment;
    }

    @Override
    public void onSuccess(BaseModel res) {
        fragment.dismissDialog();
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (res != null && res.getRet() == 0) {
            CustomToast.showSuccessToast("提交成功，谢谢你的反馈");
            fragment.finishFragment();
        } else {
            CustomToast.showFailToast("提交失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.dismissDialog();
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast("提交失败");
    }
}
