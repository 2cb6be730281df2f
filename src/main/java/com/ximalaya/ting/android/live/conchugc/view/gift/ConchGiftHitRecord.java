/*
 * Acts as a consecutive-send session for conch gifts and, once the session is finished, sends one
 * request telling the server the hit streak has ended. tryStopRequest gates on two flags held by
 * the base session, and makeStopHitRequest builds the parameters from the session's receiver,
 * gift, room and streak number. The gift type picks the endpoint: coin gifts go to the conch room
 * stop URL, others to the common terminate call. Both callbacks are empty, so the result is never
 * read.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.request.ConchUrls;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class ConchGiftHitRecord extends BaseGiftLoader.GiftSendSession {

    /**
     * Joins the current uid and the clock in milliseconds with no separator, e.g. uid 42 at 5000
     * ms gives "425000".
     */
    private static String getUniqueToken() {
        long uid = UserInfoMannage.getUid();
        long currentTimeMillis = System.currentTimeMillis();
        return String.valueOf(uid) + currentTimeMillis;
    }

    public void makeStopHitRequest(BaseGiftLoader.GiftSendSession session) {
        if (session == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("receiverUid", session.receiverUid + "");
        params.put("giftId", session.giftId + "");
        params.put("roomId", session.roomId + "");
        params.put("giftToken", getUniqueToken());
        // sendGiftType 0 adds the chat id, 5 adds the mic uid and signs, 6 adds receiverUids and
        // signs, and any other value adds nothing here; signing runs before conseUnifiedNo and
        // receiverUids are put below.
        switch (session.sendGiftType) {
            case 0:
                params.put("chatId", session.chatId + "");
                break;
            case 5:
                params.put("micUid", String.valueOf(session.friendMicUid));
                EncryptHelper.signParams(params);
                break;
            case 6:
                params.put("receiverUids", session.receiverUid + "");
                EncryptHelper.signParams(params);
                break;
            default:
                break;
        }
        params.put("conseUnifiedNo", session.conseUnifiedNo + "");
        params.put("receiverUids", session.receiverUid + "");
        // Coin gifts (giftType 1000) end their streak through the conch room API and all others
        // through the common terminate call; both are fire-and-forget.
        if (session.giftType == 1000) {
            ConchRoomRequest.postForRetCode(ConchUrls.getInstance().stopConsecutiveSendUrl(), params, new IDataCallBack<Integer>() {
                @Override
                public void onSuccess(@Nullable Integer object) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        } else {
            LiveCommonRequest.terminateGiftHit(params, new IDataCallBack<Integer>() {
                @Override
                public void onSuccess(Integer object) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    @Override
    public void tryStopRequest() {
        // Both the send callbacks must be complete and the repeat dialog dismissed; if either is
        // still pending this call does nothing, so the stop request goes out only when it is
        // called after both conditions hold.
        if (!isCallBackComplete() || !isRepeatDialogDisMissed) {
            return;
        }
        makeStopHitRequest(this);
    }
}
