/*
 * Reports the outcome of a set-host request as a toast: a return code of 0 shows 已设置主持, while
 * null, any other code or a transport error shows a failure message.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SetHostResultCallback implements IDataCallBack<Integer> {

    final ConchPGCHostRoomFragment fragment;

    SetHostResultCallback(ConchPGCHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer ret) {
        // Null is tested first so that unboxing in ret != 0 cannot throw.
        if (ret == null || ret != 0) {
            CustomToast.showToast("操作失败");
        } else {
            CustomToast.showToast("已设置主持");
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showToast("操作失败" + code + "-" + message);
    }
}
