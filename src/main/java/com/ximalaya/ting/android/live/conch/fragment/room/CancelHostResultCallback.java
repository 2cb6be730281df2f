/*
 * Reports the outcome of a set-or-cancel-host request that clears the host role as a toast: a
 * return code of 0 shows 已取消主持, while null, any other code or a transport error shows a failure
 * message.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CancelHostResultCallback implements IDataCallBack<Integer> {

    final ConchPGCHostRoomFragment fragment;

    CancelHostResultCallback(ConchPGCHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer ret) {
        // Null is tested first so that unboxing in ret != 0 cannot throw.
        if (ret == null || ret != 0) {
            CustomToast.showToast("操作失败");
        } else {
            CustomToast.showToast("已取消主持");
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showToast("操作失败" + code + "-" + message);
    }
}
