/*
 * Applies the server's answer to a blacklist removal for the row position captured when it was
 * clicked. It hides the fragment's progress dialog on both paths and deletes the row only when the
 * result code unboxes to 0. It shows the empty state once the last row is gone.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BlackListRemoveCallback implements IDataCallBack<Integer> {

    final BlackListFragment fragment;
    final int position;

    BlackListRemoveCallback(BlackListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(@Nullable Integer object) {
        if (!fragment.canUpdateUi()) {
            return;
        }

        fragment.hideProgressDialog();

        // Zero is the success code; any other value keeps the row and shows a failure toast.
        if (SafeArgs.unboxIntOrDefault(object) == 0) {
            CustomToast.showSuccessToast("移除成功");
            // position was captured at click time, so the row is removed by the index it had then.
            fragment.adapter.deleteListData(position);
            fragment.adapter.notifyDataSetChanged();
        } else {
            CustomToast.showFailToast("移除失败");
        }
        // Checked after either outcome, so removing the only row, e.g. 1 → 0 rows, switches the
        // page to no-content.
        if (fragment.adapter == null || fragment.adapter.getCount() <= 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }

    @Override
    public void onError(int code, String message) {

        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
        CustomToast.showFailToast(message);
    }
}
