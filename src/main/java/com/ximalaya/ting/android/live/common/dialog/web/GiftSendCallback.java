/*
 * Handles the result of a gift-send request that began at startTime. On success it refreshes
 * XiBeanDiamondManager when a user is logged in and logs the response. If the round trip took over
 * 3000 ms, it also sends a slow-response record to XDCS. A null success result is handled like a
 * failure, but only a toast is shown. On error it toasts the server message or a default text, and
 * always sends a failure record with code, message, elapsed time, network details and DNS.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 送礼请求回调
 */
class GiftSendCallback implements IDataCallBack<GiftSendResult> {
    /**
     * Taken from System.currentTimeMillis by the caller, since both handlers subtract it from the
     * same clock to get the response time.
     */
    final long startTime;
    /**
     * Only its TAG is read here, as the log tag.
     */
    final CommonXmlObjcJsCall jsCall;

    GiftSendCallback(CommonXmlObjcJsCall commonXmlObjcJsCall,
                        long startTime) {
        this.jsCall = commonXmlObjcJsCall;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(GiftSendResult object) {
        // The refresh is skipped for a user who is not logged in, but the response is still logged
        // and checked.
        if (UserInfoMannage.hasLogined()) {
            XiBeanDiamondManager.getInstance().refresh();
        }
        XmLogger2.log(jsCall.TAG, "sendGiftWithToken request success, response result :" + (object != null ? object.toString() : null));
        if (object != null) {
            XmLogger2.log(jsCall.TAG, "sendGiftWithToken success" + object);
            // For example, a start at 10000 ms and success at 13500 ms gives 3500 > 3000, so a
            // record is sent; exactly 3000 is not. The clock is read again at the next lines, so
            // the logged time can be slightly above the checked one.
            if (System.currentTimeMillis() - startTime > 3000) {
                String errorLog = "SendGift_SlowTimeLog"
                        + "| Type: " + "android" + "| responseTime :"
                        + (System.currentTimeMillis() - startTime);
                String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
                // An empty detail string still writes the label, so the record keeps the same
                // fields in the same order.
                errorLog += "| NetWorkInfo: " + (TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
                String dnsStr = NetworkUtils.getDnsStr();
                errorLog += "| DNS: " + (TextUtils.isEmpty(dnsStr) ? "": dnsStr);
                XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorLog);
            }
        } else {
            // No XDCS record is sent on this path, unlike onError.
            CustomToast.showFailToast("送礼失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.log(jsCall.TAG, "sendGiftWithToken onError" + code + message);
        // The server's message is preferred, with the default failure text when it is null or
        // empty.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        } else {
            CustomToast.showFailToast("送礼失败");
        }

        // Sent on every error, whatever the message; fields are joined with "|" labels, like the
        // slow-response record.
        String errorLog = "SendGift_FailLog"
                + "| Type: " + "android" + "| ErrorCode: " + code
                + "| ErrorMsg: " + (TextUtils.isEmpty(message) ? "" : message)
                + "| responseTime :"
                + (System.currentTimeMillis() - startTime);
        String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
        errorLog += "| NetWorkInfo: " + (TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
        String dnsStr = NetworkUtils.getDnsStr();
        errorLog += "| DNS: " + (TextUtils.isEmpty(dnsStr) ? "": dnsStr);
        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorLog);
    }
}
