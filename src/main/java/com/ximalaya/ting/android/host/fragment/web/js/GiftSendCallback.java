/*
 * Reports the outcome of sending a live gift back to a JS page. A failure sends {"ret":1}. A
 * success sends ret 0 with the gift id, the quantity and the receiver uid stored at construction.
 * Each reply is URL-encoded as UTF-8 and passed to JSAppModule.doJsCallback.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;

import java.net.URLEncoder;

class GiftSendCallback implements ILiveFunctionAction.ISendGiftCallback {
    final String callbackId;
    final long receiverUid;
    final JSAppModule module;

    GiftSendCallback(JSAppModule module, long receiverUid, String callbackId) {
        this.module = module;
        this.receiverUid = receiverUid;
        this.callbackId = callbackId;
    }

    @Override
    public void onButtonClick(int button) {
    }

    @Override
    public void onSendFail(int code, String message) {
        // The failure code and message are not passed on; the page only learns that the send
        // failed.
        String result = "{" + "\"ret\"" + ":1" + "}";

        try {
            this.module.doJsCallback(URLEncoder.encode(result, "utf-8"), this.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSendSuccess(int code, double amount, int quantity, LiveGiftInfo giftInfo) {
        // All three data values are written as JSON strings, e.g. gift 12, quantity 3 and receiver
        // 100 give "giftId":"12","quantity":"3","receiverUid":"100".
        String result = "{\"ret\":0,\"data\":{\"giftId\":\"" + giftInfo.id + "\"," + "\"quantity\":" + "\"" + quantity + "\"," + "\"receiverUid\":" + "\"" + this.receiverUid + "\"}}";

        try {
            this.module.doJsCallback(URLEncoder.encode(result, "utf-8"), this.callbackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean handResultUiInGiftPanel() {
        return true;
    }
}
