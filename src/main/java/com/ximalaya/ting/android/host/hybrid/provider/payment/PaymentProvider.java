/*
 * Gives hybrid pages the payment actions by pairing two names, getPayChannels and payment, with
 * their handler classes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "payment" 服务：支付和查询支付渠道。
 */
public class PaymentProvider extends ActionProvider {

    public PaymentProvider() {
        super();
        addAction("getPayChannels", GetPayChannelsAction.class);
        addAction("payment", PaymentAction.class);
    }
}
