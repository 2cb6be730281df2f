/*
 * Handles the server reply to a gift send begun at startTime. On success it refreshes the bean and
 * diamond balance for logged-in users, shows a toast if the result is null, and reports replies
 * that took too long. On error it shows the server message or a default text and always reports
 * the failure. Both reports go to XDCS under LiveGiftSend with the elapsed time, network detail
 * and DNS string, so timings are only meaningful if startTime came from System.currentTimeMillis()
 * when the send began.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PenguinFullScreenGiftSendCallback implements IDataCallBack<GiftSendResult> {

    /**
     * Wall-clock milliseconds at which the send began; subtracting it from the current time gives
     * responseTime.
     */
    final long startTime;
    final PenguinFullScreenWebViewDialogFragment fragment;

    PenguinFullScreenGiftSendCallback(PenguinFullScreenWebViewDialogFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(GiftSendResult result) {
        // The refresh runs before the null check, so it also happens when the result is null.
        if (UserInfoMannage.hasLogined()) {
            XiBeanDiamondManager.getInstance().refresh();
        }
        XmLogger2.log(LiveBaseDialogFragment.TAG, "sendGiftWithToken request success, response result :" + (result != null ? result.toString() : null));
        // A null body counts as a failure: it shows a toast and returns without any slow-time
        // report.
        if (result == null) {
            CustomToast.showFailToast("送礼失败");
            return;
        }

        XmLogger2.log(LiveBaseDialogFragment.TAG, "sendGiftWithToken success" + result);
        long responseTime = System.currentTimeMillis() - startTime;
        // Only replies slower than 3000 ms are reported; a send at t=1000 answered at t=4500 gives
        // 3500 and is logged, while one answered at t=3900 gives 2900 and is not.
        if (responseTime > 3000) {
            String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
            String dnsStr = NetworkUtils.getDnsStr();
            String errorLog = new StringBuilder().append("SendGift_SlowTimeLog").append("| Type: android").append("| responseTime :").append(responseTime)
                    .append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr)
                    .append("| DNS: ").append(TextUtils.isEmpty(dnsStr) ? "" : dnsStr).toString();
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorLog);
        }
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.log(LiveBaseDialogFragment.TAG, "sendGiftWithToken onError" + code + message);
        // An empty or null server message falls back to the default failure text.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        } else {
            CustomToast.showFailToast("送礼失败");
        }
        // The failure report is sent regardless of elapsed time, unlike the success path.
        long responseTime = System.currentTimeMillis() - startTime;
        String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
        String dnsStr = NetworkUtils.getDnsStr();
        String errorLog = new StringBuilder().append("SendGift_FailLog").append("| Type: android").append("| ErrorCode: ").append(code).append("| ErrorMsg: ").append(TextUtils.isEmpty(message) ? "" : message)
                .append("| responseTime :").append(responseTime).append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr)
                .append("| DNS: ").append(TextUtils.isEmpty(dnsStr) ? "" : dnsStr).toString();
        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorLog);
    }

}
