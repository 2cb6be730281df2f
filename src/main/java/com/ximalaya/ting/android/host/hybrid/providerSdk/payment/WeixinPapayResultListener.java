/*
 * Listens for WeChat callbacks through WXAuthManager. When the returned message is exactly
 * "from=weixin_papay" and the container still has an activity, it posts EntrustResultRunnable to
 * that activity's UI thread. The success flag and type are not examined.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.wxcallback.wxsharelogin.BaseWXAuthObserver;

class WeixinPapayResultListener extends BaseWXAuthObserver {

    final AutoRenewAction autoRenewAction;
    final IHybridContainer container;

    WeixinPapayResultListener(AutoRenewAction autoRenewAction, String type, IHybridContainer container) {
        super(type);
        this.autoRenewAction = autoRenewAction;
        this.container = container;
    }

    @Override
    public void onResult(boolean success, String message, int type) {
        // The activity null check comes first because runOnUiThread needs a live activity to post
        // to.
        if ("from=weixin_papay".equals(message) && container.getActivityContext() != null) {
            container.getActivityContext().runOnUiThread(new EntrustResultRunnable(this));
        }
    }
}
