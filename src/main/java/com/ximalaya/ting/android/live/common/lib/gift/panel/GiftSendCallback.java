/*
 * Receives the server reply to a gift send, logs it and passes the outcome to the session
 * callback. It reports slow successes and every failure to XDCS with network and DNS details.
 * Elapsed time is measured from startTime, which must therefore be a System.currentTimeMillis()
 * value taken when the request began.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GiftSendCallback implements IDataCallBack<GiftSendResult> {

    final BaseGiftLoader loader;
    final long startTime;
    final BaseGiftLoader.GiftSendSessionCallback callback;

    GiftSendCallback(BaseGiftLoader loader, long startTime, BaseGiftLoader.GiftSendSessionCallback callback) {
        this.loader = loader;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GiftSendResult giftSendResult) {
        String logMsg = "sendGiftWithToken request success, response result :" + (giftSendResult != null ? giftSendResult.toString() : null);
        XmLogger2.log("GiftPreLoader", logMsg);


        // A null result only shows a fail toast and returns, so the session callback hears neither
        // onSendSuccess nor onSendFail.
        if (giftSendResult == null) {
            CustomToast.showFailToast("\u9001\u793c\u5931\u8d25");
            return;
        }
        XmLogger2.log("GiftPreLoader", "sendGiftWithToken success" + giftSendResult);
        // Reports only replies slower than 3000 ms, for example 3500 ms is reported and exactly
        // 3000 ms is not; the logged time is read again below, so it can be slightly above the
        // value checked here.
        if (System.currentTimeMillis() - startTime > 3000L) {//请求超过3秒,统计
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("SendGift_SlowTimeLog")
                    .append("| Type: android")
                    .append("| responseTime :").append(System.currentTimeMillis() - startTime);
            String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
            // TextUtils.isEmpty is true for null, so this keeps the literal text "null" out of the
            // report.
            stringBuilder.append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
            String dnsStr = NetworkUtils.getDnsStr();
            stringBuilder.append("| DNS: ").append(TextUtils.isEmpty(dnsStr) ? "" : dnsStr);
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", stringBuilder.toString());
        }

        // The callback is optional; without one, a success is only logged.
        if (callback != null) {
            callback.onSendSuccess(giftSendResult.rank, giftSendResult.contribution);
        }
    }

    @Override
    public void onError(int sendError, String errMsg) {
        XmLogger2.log("GiftPreLoader", "sendGiftWithToken onError" + sendError + errMsg);

        // The callback is told first, then a failure report is sent on every error whatever the
        // elapsed time, unlike the success path.
        if (callback != null) {
            callback.onSendFail(sendError, errMsg);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SendGift_FailLog")
                .append("| Type: android")
                .append("| ErrorCode: ").append(sendError)
                .append("| ErrorMsg: ").append(TextUtils.isEmpty(errMsg) ? "" : errMsg)
                .append("| responseTime :").append(System.currentTimeMillis() - startTime);
        String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
        stringBuilder.append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
        String dnsStr = NetworkUtils.getDnsStr();
        stringBuilder.append("| DNS: ").append(TextUtils.isEmpty(dnsStr) ? "" : dnsStr);
        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", stringBuilder.toString());
    }
}
