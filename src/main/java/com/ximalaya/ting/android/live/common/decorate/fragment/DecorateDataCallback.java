/*
 * Handles the result of a wear or take-off request started from a scan page's dialog. On success
 * it reloads that page; on error it shows the message as a failure toast. The Boolean result is
 * ignored.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DecorateDataCallback implements IDataCallBack<Boolean> {
    final DecorateItemClickListener owner;

    DecorateDataCallback(DecorateItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onSuccess(@Nullable Boolean status) {
        owner.scanFragment.loadDecorateData();
    }

    @Override
    public void onError(int code, String msg) {
        CustomToast.showFailToast(msg);
    }
}
