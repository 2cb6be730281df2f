package com.ximalaya.ting.android.live.ktv.components.impl;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of collecting a music symbol: success plays the widget's success state; a failure makes
 * the symbol collectable again.
 */
class ReceiveCallback implements IDataCallBack<Boolean> {
    final KtvMusicSymbolComponent component;

    ReceiveCallback(KtvMusicSymbolComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(@Nullable Boolean ok) {
        if (ok != null && ok) {
            component.receiveSymbolSuccess();
        } else {
            component.receivable = true;
            CustomToast.showFailToast("领取失败，请重试");
        }
    }

    @Override
    public void onError(int code, String message) {
        component.receivable = true;
        CustomToast.showFailToast(message == null || message.isEmpty() ? "领取失败，请重试" : message);
    }
}
