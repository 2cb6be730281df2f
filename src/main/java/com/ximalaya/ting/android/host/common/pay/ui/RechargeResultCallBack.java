/*
 * Handles the response that carries payment parameters. While the fragment can still update its
 * UI, payButton is re-enabled and a non-null response is passed to startAppPay, while an error
 * shows its message as a toast.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class RechargeResultCallBack implements IDataCallBack<JSONObject> {

    final RechargeDiamondSubFragment fragment;

    RechargeResultCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.payButton.setEnabled(true);
        // A null response only re-enables the button and shows no toast.
        if (jsonObject != null) {
            fragment.startAppPay(jsonObject);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.payButton.setEnabled(true);
        CustomToast.showFailToast(s);
    }
}
