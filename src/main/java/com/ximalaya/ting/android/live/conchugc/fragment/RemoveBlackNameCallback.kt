/*
 * Handles the result of a blacklist removal. On success it drops the row at the stored position
 * from the adapter data, animates the removal, shows the empty state when blackNames is empty, and
 * shows a toast; errors only show a toast.
 */
package com.ximalaya.ting.android.live.conchugc.fragment

import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class RemoveBlackNameCallback(private val fragment: EntHallBlackNameListFragment, val position: Int) : IDataCallBack<Int?> {
    override fun onSuccess(integer: Int?) {
        fragment.mAdapter.dataList.removeAt(position)
        fragment.mAdapter.notifyItemRemoved(position)
        if (fragment.blackNames.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
        }
        CustomToast.showSuccessToast("移除成功")
    }

    override fun onError(code: Int, message: String) {
        CustomToast.showFailToast("发生错误")
    }
}
