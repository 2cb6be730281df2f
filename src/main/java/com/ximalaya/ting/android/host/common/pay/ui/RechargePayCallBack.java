/*
 * Reacts to the result of an in-app payment. A status of 0 with a non-empty payOrderNo shows the
 * success dialog and then queries the result by unifiedOrderNo. Any other status, or a null
 * result, shows a failure toast, using the result's message when it has one.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

class RechargePayCallBack implements IPayAction.PayCallBack {

    final RechargeDiamondSubFragment fragment;

    RechargePayCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(PayResult payResult) {
        if (payResult != null) {
            if (payResult.status == 0) {
                // 支付状态，0表示成功
                if (TextUtils.isEmpty(fragment.payOrderNo)) {
                    return;
                }
                fragment.showPaySuccessDialog();
                fragment.queryPayResult(fragment.unifiedOrderNo);
            } else {
                if (TextUtils.isEmpty(payResult.message)) {
                    CustomToast.showFailToast("支付失败");
                } else {
                    CustomToast.showFailToast(payResult.message);
                }
            }
        } else {
            CustomToast.showFailToast("支付失败");
        }
    }
}
