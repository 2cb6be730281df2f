/*
 * Handles the response to placing a unified order. A non-empty unifiedOrderNo is stored on the
 * fragment and passed to requestUnifiedOrder. A null response, a missing number or an error
 * re-enables payButton and shows an order-failed toast, using the error message when one is
 * present.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class UnifiedOrderCallBack implements IDataCallBack<JSONObject> {

    final RechargeDiamondSubFragment fragment;

    UnifiedOrderCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (jsonObject == null) {
            fragment.payButton.setEnabled(true);
            CustomToast.showFailToast("下单失败");
        } else {
            // optString yields an empty string for a missing key, so a response without
            // unifiedOrderNo takes the failure branch.
            fragment.unifiedOrderNo = jsonObject.optString("unifiedOrderNo");
            if (TextUtils.isEmpty(fragment.unifiedOrderNo)) {
                fragment.payButton.setEnabled(true);
                CustomToast.showFailToast("下单失败");
            } else {
                // payButton is left unchanged on this path; it is re-enabled only on the failure
                // paths.
                fragment.requestUnifiedOrder(fragment.unifiedOrderNo);
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.payButton.setEnabled(true);
        if (TextUtils.isEmpty(s)) {
            CustomToast.showFailToast("下单失败");
        } else {
            CustomToast.showFailToast(s);
        }
    }
}
