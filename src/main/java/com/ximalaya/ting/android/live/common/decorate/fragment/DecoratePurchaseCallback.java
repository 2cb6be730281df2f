/*
 * Reports the result of using a package item confirmed in the recent-decorations dialog. On
 * success it toasts the item name with its formatted available time, reloads the recent fragment's
 * data and notifies the item-used listener. On failure it toasts the server message.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.util.time.TimeFormatter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DecoratePurchaseCallback implements IDataCallBack<CommonResponse> {
    final PurchaseConfirmClickListener confirmListener;

    DecoratePurchaseCallback(PurchaseConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(@Nullable CommonResponse commonResponse) {
        CustomToast.showSuccessToast(this.confirmListener.bean.name + "+" + TimeFormatter.formatAvailableTime(this.confirmListener.bean.availableTime));
        this.confirmListener.outer.fragment.loadDecorateData();
        if (this.confirmListener.outer.fragment.itemUsedListener != null) {
            // Passes the item type with code 1. If the listener is a RecentItemUsedListener, the
            // code is ignored: the recent category's count drops by one and the count of the
            // category matching the type rises by one.
            this.confirmListener.outer.fragment.itemUsedListener.onItemUsed(this.confirmListener.bean.type, 1);
        }
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
    }
}
