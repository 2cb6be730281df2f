/*
 * Turns the reply to a kick request into a toast, with no check on the fragment's UI state.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class KickUserCallback implements IDataCallBack<Integer> {

    final KickOutTimeSelectCallback kickCallback;

    KickUserCallback(KickOutTimeSelectCallback kickCallback){
        this.kickCallback = kickCallback;
    }

    @Override
    public void onSuccess(Integer integer) {
        // Only a non-null reply equal to 0 counts as success; null or any other number, such as 1,
        // shows the failure toast. The null check comes first because unboxing null would throw.
        if (integer != null && integer == 0) {
            CustomToast.showToast("操作成功");
        } else {
            CustomToast.showToast("操作失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Transport errors append code and message; for example, 403 and "denied" give the failure
        // text followed by "403-denied".
        CustomToast.showToast("操作失败" + code + "-" + message);
    }
}
