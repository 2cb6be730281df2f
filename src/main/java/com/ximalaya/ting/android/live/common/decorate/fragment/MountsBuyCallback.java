/*
 * Handles the result of the request started from a mounts item dialog. Success reloads the mounts
 * fragment's data through the click listener's fragment, and failure toasts the server message.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MountsBuyCallback implements IDataCallBack<Boolean> {
    final MountsItemClickListener itemListener;

    MountsBuyCallback(MountsItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        // The Boolean value is not read; any success triggers a reload.
        this.itemListener.fragment.loadDecorateData();
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
    }
}
