/*
 * Completes a load started by showComplaintDialog. It closes the progress dialog and then either
 * caches a usable list and opens the report dialog, or shows a failure toast. It keeps the host
 * fragment and the ids needed to open the dialog after the request returns.
 */
package com.ximalaya.ting.android.main.complaint;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class ComplaintLoadCallback implements IDataCallBack<ComplaintItemList> {
    final SingleMessageProgressDialog dialog;
    final int complaintId;
    final BaseFragment fragment;
    final long businessId;
    final long userId;

    ComplaintLoadCallback(SingleMessageProgressDialog m, int id, BaseFragment f, long bId, long uId) {
        dialog = m;
        complaintId = id;
        fragment = f;
        businessId = bId;
        userId = uId;
    }

    @Override
    public void onSuccess(@Nullable ComplaintItemList result) {
        // Dismissed first so the progress dialog closes on every outcome, including an empty
        // result.
        dialog.dismiss();
        if (result == null || result.bizTypes == null || result.bizTypes.size() <= 0) {
            CustomToast.showFailToast("举报数据加载异常");
            return;
        }
        ComplaintFragment.cacheItemList(complaintId, result);
        // The list is cached before this check, so even if the host can no longer update its UI,
        // the data remains for the next attempt.
        if (!fragment.canUpdateUi()) {
            return;
        }
        ComplaintFragment.showSeaReportDialog(fragment, result, businessId, userId);
    }

    @Override
    public void onError(int code, String message) {
        dialog.dismiss();
        CustomToast.showFailToast(message);
    }
}
