/*
 * Handles the reply to removing a user from a manager list. On a true reply it shows a toast
 * chosen by the fragment's managerType and removes the user from the adapter. If the list is then
 * empty, it switches the page to its no-content state.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 移除用户回调，比如移除主持人，管理员，禁言，都有这个回调
 */
class RemoveUserCallback implements IDataCallBack<Boolean> {
    /**
     * Removed from the adapter by this id once the server confirms.
     */
    final long userId;

    final EntHallUserManagerFragment fragment;

    RemoveUserCallback(EntHallUserManagerFragment fragment, long userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        // A null or false reply shows nothing, not even an error toast.
        if (aBoolean != null && aBoolean) {
            // Checked only after a true reply, so a fragment that can no longer update its UI gets
            // no toast and no list change.
            if(!fragment.canUpdateUi()){
                return;
            }
            String msg = "解除禁言成功";
            // managerType 3 and any value other than 1 or 2 keep the default "unmute succeeded"
            // text.
            if (fragment.managerType == 3) {
                // 禁言类型使用默认提示
            } else if (fragment.managerType == 2) {
                msg = "移除管理员成功";
            } else if (fragment.managerType == 1) {
                msg = "移除主持人成功";
            }
            CustomToast.showSuccessToast(msg);
            fragment.adapter.removeUser(userId);
            // Example: removing the only user leaves a count of 0, so the page switches to its
            // no-content state.
            if (fragment.adapter.getCount() <= 0) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        // The server message is shown as is; the error code is ignored.
        CustomToast.showFailToast(s);
    }
}
