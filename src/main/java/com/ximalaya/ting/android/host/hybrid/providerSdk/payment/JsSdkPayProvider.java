/*
 * Registers the four payment actions a web page can call by name: "xmPay", "wxPay", "aliPay" and
 * "autoRenew". Each name maps to the action class that handles it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

public class JsSdkPayProvider extends BaseJsSdkProvider {
    public JsSdkPayProvider(){
        super();
        addAction("xmPay", XMPayAction.class);
        addAction("wxPay",WXPayAction.class);
        addAction("aliPay",AliPayAction.class);
        addAction("autoRenew", AutoRenewAction.class);
    }
}
