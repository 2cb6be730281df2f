package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "payment" actions: the pay channels and paying an order.
 */
public class PaymentProvider extends ActionProvider {

    public PaymentProvider() {
        addAction("getPayChannels", GetPayChannelsAction.class);
        addAction("pay", PaymentAction.class);
    }
}
