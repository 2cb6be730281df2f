/*
 * Sends a gift to a user in a room. sendGift looks up the gift through the live router, builds and
 * signs the parameters, and checks them with validateGift. It then posts them to a URL chosen by
 * gift type, with a GiftSendCallback holding the caller's callbacks and the start time. Callers
 * that leave out the callbacks get the empty default actions, and JvmOverloads gives Java the
 * shorter forms.
 */
package com.ximalaya.ting.android.live.common.lib.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo
import com.ximalaya.ting.android.host.util.EncryptHelper
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest
import com.ximalaya.ting.android.live.common.lib.base.request.LiveUrlConstants
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk

class LiveGiftSender {
    companion object {
        /**
         * 赠送礼物
         *
         * @param quantity 赠送的礼物数目,必须大于零
         * @param giftId 所赠送礼物的id
         * @param receiverUid 所赠送人的用户id
         * @param isPackage true 为赠送背包礼物 false 为赠送普通礼物
         * @param successAction 赠送成功回调
         * @param errorAction 赠送失败回调，参数为 送礼失败的msgCode,msg
         */
        @JvmStatic
        @JvmOverloads
        fun sendGift(
            roomId: Long,
            chatId: Long,
            receiverUid: Long,
            giftId: Long,
            quantity: Int,
            isPackage: Boolean,
            successAction: (() -> Unit) = EmptySuccessAction,
            errorAction: ((Int, String) -> Unit) = EmptyErrorAction,
        ) {
            // A quantity of zero or below ends the call silently, with no callback and no request.
            if (quantity <= 0) {
                return
            }
            // A lookup that throws, or a result that does not cast to GiftInfo, is caught and
            // becomes null, so the call ends without callbacks.
            val giftInfo = try {
                Router.getLiveActionRouter().functionAction.getLiveGiftInfoByGiftId(giftId, isPackage) as GiftInfoCombine.GiftInfo
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (giftInfo == null) {
                return
            }
            val startTime = System.currentTimeMillis()
            val params: MutableMap<String, String> = HashMap()
            params["quantity"] = "" + quantity
            params["giftId"] = "" + giftId
            params["receiverUid"] = "" + receiverUid
            // The token joins the user id and the current time in milliseconds as text. For
            // example, uid 42 at time 1000 gives "421000".
            params["giftToken"] = UserInfoMannage.getUid().toString() + System.currentTimeMillis()
            params["chatId"] = "" + chatId
            params["roomId"] = "" + roomId
            EncryptHelper.signParams(params)
            // When validateGift returns false, the call ends without a request or a callback.
            if (!validateGift(giftInfo, quantity, receiverUid, roomId)) return
            val giftUrl = getGiftUrl(giftInfo.giftType)
            LiveCommonRequest.sendGift(giftUrl, params, GiftSendCallback(errorAction, successAction, startTime))
        }

        @JvmStatic
        fun validateGift(giftInfo: BaseItem?, quantity: Int, receiverUid: Long, roomId: Long): Boolean {
            // Only GiftInfoCombine.GiftInfo items pass. Null or any other BaseItem returns false
            // at once.
            if (giftInfo !is GiftInfoCombine.GiftInfo) return false
            var errorMsg: String? = null
            // The checks run in order and only the first failing one sets errorMsg. For example, a
            // gift id of 0 together with a receiverUid of 0 reports only the gift id.
            if ((giftInfo as LiveGiftInfo).id <= 0L) {
                errorMsg = "select gift id <=0"
            } else if (receiverUid <= 0) {
                errorMsg = "gift send target uid =0"
            } else if (roomId <= 0) {
                errorMsg = "gift send target room =0"
            } else if (quantity <= 0) {
                errorMsg = "selected gift num =0"
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                // In debug builds a failed check shows the message as a toast and returns false,
                // which stops the send.
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showFailToast(errorMsg)
                    return false
                } else {
                    XDCSCollectUtil.statErrorToXDCS(
                        "LiveGiftSend",
                        "SendGift_FailLog | Type: android | ErrorMsg: mSelectedGiftInfo = " + Gson().toJson(giftInfo) +
                            "sendType = " + Companion::class.java.simpleName
                    )
                }
            }
            return true
        }

        private fun getGiftUrl(giftType: Int): String {
            // Gift types 2 and 6 go to the box gift URL. Any other type, such as 1, goes to the
            // live gift URL.
            return when (giftType) {
                2, 6 -> LiveUrlConstants.getInstance().sendBoxGiftUrl
                else -> LiveUrlConstants.getInstance().sendLiveGiftUrl
            }
        }
    }
}
