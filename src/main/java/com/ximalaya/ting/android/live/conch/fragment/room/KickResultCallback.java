/*
 * Shows the result of a kick request as a toast. It uses the minutes carried over from
 * KickOutClickCallback to describe how long the kick lasts.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class KickResultCallback implements IDataCallBack<Integer> {

    final int minutes;
    final KickOutClickCallback parentCallback;

    KickResultCallback(KickOutClickCallback parentCallback, int minutes) {
        this.parentCallback = parentCallback;
        this.minutes = minutes;
    }

    @Override
    public void onSuccess(Integer ret) {
        // Null is tested first so that unboxing cannot throw.
        if (ret == null || ret != 0) {
            CustomToast.showToast("操作失败");
        } else {
            // Example: minutes 30 shows 踢出成功:时间30分钟, and minutes -1 shows 永久 in place of a number.
            CustomToast.showToast("踢出成功" + ":时间" + (minutes != -1 ? minutes + "分钟" : "永久"));
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showToast("操作失败" + code + "-" + message);
    }
}
