/*
 * Turns the server reply to a gift-send request into user feedback, caller callbacks and
 * diagnostics reports. The sender builds it with the two callbacks and the time the request
 * started, then passes it to the request as its IDataCallBack. On a non-null result the success
 * callback runs, and a report is sent only when the reply took over three seconds. A null result
 * or an error shows a fail toast and calls the error callback. Each report carries the elapsed
 * time, the network detail string and the DNS string, under the tag LiveGiftSend.
 */
package com.ximalaya.ting.android.live.common.lib.utils

import android.text.TextUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.xmutil.XmLogger2

internal class GiftSendCallback(val errorAction: (Int, String) -> Unit, val successAction: () -> Unit, val startTime: Long) :
    IDataCallBack<GiftSendResult> {
    override fun onSuccess(result: GiftSendResult?) {
        // The balance refresh runs before the null check, so it happens even when the result is
        // null.
        if (UserInfoMannage.hasLogined()) {
            XiBeanDiamondManager.getInstance().refresh()
        }
        XmLogger2.log(
            "ProvideForH5CustomerDialogFragment",
            "sendGiftWithToken request success, response result :${result?.toString()}"
        )
        if (result == null) {
            CustomToast.showFailToast("送礼失败")
            // A null result counts as a failure with code -1, so callers go down the same error
            // path as for a server error.
            errorAction(-1, "送礼失败")
            return
        }
        XmLogger2.log("ProvideForH5CustomerDialogFragment", "sendGiftWithToken success$result")
        successAction()
        // Elapsed time is measured from the startTime the sender set. For example, 3500 ms is
        // reported, while exactly 3000 ms is not.
        if (System.currentTimeMillis() - startTime > 3000) {
            var netWorkinfo = StringBuilder()
            netWorkinfo =
                netWorkinfo.append("SendGift_SlowTimeLog").append("| Type: android").append("| responseTime :")
                    .append(System.currentTimeMillis() - startTime).append("| NetWorkInfo: ")
            val netWorkInfo = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext())
            netWorkinfo.append(if (TextUtils.isEmpty(netWorkInfo)) "" else netWorkInfo)
            netWorkinfo.append("| DNS: ")
            val dnsInfo = NetworkUtils.getDnsStr()
            netWorkinfo.append(if (TextUtils.isEmpty(dnsInfo)) "" else dnsInfo)
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", netWorkinfo.toString())
        }
    }

    override fun onError(code: Int, message: String) {
        XmLogger2.log("ProvideForH5CustomerDialogFragment", "sendGiftWithToken onError$code  $message")
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message)
        } else {
            CustomToast.showFailToast("送礼失败")
        }
        // The error callback runs after the toast and before the report is built, whatever the
        // message is.
        errorAction(code, message)
        var netWorkinfo = StringBuilder()
        netWorkinfo = netWorkinfo.append("SendGift_FailLog").append("| Type: android").append("| ErrorCode: ")
            .append(code).append("| ErrorMsg: ").append(if (TextUtils.isEmpty(message)) "" else message)
            .append("| responseTime :").append(System.currentTimeMillis() - startTime).append("| NetWorkInfo: ")
        val netWorkInfo = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext())
        netWorkinfo.append(if (TextUtils.isEmpty(netWorkInfo)) "" else netWorkInfo)
        netWorkinfo.append("| DNS: ")
        val dnsInfo = NetworkUtils.getDnsStr()
        netWorkinfo.append(if (TextUtils.isEmpty(dnsInfo)) "" else dnsInfo)
        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", netWorkinfo.toString())
    }
}
