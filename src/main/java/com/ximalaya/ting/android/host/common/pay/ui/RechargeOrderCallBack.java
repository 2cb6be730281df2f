/*
 * Receives the order created for a recharge and hands it on to the fragment. While the fragment
 * can still update its UI, both outcomes re-enable payButton. A non-null order is stored in
 * fragment.rnOrder before Router.getRNActionRouter is called with the fragment, while a null order
 * or an error shows a failure toast.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.pay.model.RechargeXiBeanRnOrder;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RechargeOrderCallBack implements IDataCallBack<RechargeXiBeanRnOrder> {

    final RechargeDiamondSubFragment fragment;

    RechargeOrderCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable RechargeXiBeanRnOrder rnOrder) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.payButton.setEnabled(true);
        if (rnOrder != null) {
            // rnOrder is stored first, so it is already on the fragment when the router call runs.
            fragment.rnOrder = rnOrder;
            Router.getRNActionRouter(fragment);
        } else {
            CustomToast.showFailToast("支付失败");
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.payButton.setEnabled(true);
        // An empty error message falls back to a generic payment-failed toast.
        if (TextUtils.isEmpty(s)) {
            CustomToast.showFailToast("支付失败");
        } else {
            CustomToast.showFailToast(s);
        }
    }
}
