/*
 * Carries one gift event in an entertainment room and turns it into chat messages for display.
 * buildCommonChatMessage first checks for a sender and receivers. It then emits one gift chat
 * message per receiver, or a single message when the gift goes to everyone. Each message gets its
 * own attach info from buildGiftAttachInfo, which copies the gift fields and looks up the name and
 * resource path from the HallGiftLoader instance.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.hall.view.gift.HallGiftLoader;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

import java.util.ArrayList;
import java.util.List;

public class CommonEntGiftMessage {
    public long mAppId;
    public long mRoomId;
    public String mConseUnifiedNo;
    public CommonChatUser mSender;
    public List<CommonEntUserInfo> mReceiverList;
    public long mGiftId;
    public int mQuantity;
    public boolean mIsToAll;
    public int mDuration;
    public long mHits;
    public long mTimestamp;
    public long mTotalCharmValue;
    public long mAddCharmValue;

    public static List<CommonChatMessage> buildCommonChatMessage(CommonEntGiftMessage pNewMessage) {
        // Returns null, not an empty list, when the message, the sender or the receivers are
        // missing; a to-all gift also needs a non-empty receiver list to produce anything.
        if (pNewMessage == null
                || pNewMessage.mSender == null
                || pNewMessage.mReceiverList == null
                || pNewMessage.mReceiverList.isEmpty()) {
            return null;
        } else {
            List<CommonChatMessage> pMessageList = new ArrayList<>();

            if (pNewMessage.mIsToAll) {
                CommonChatMessage pChatMessage = new CommonChatMessage();
                pChatMessage.mSender = pNewMessage.mSender;
                // The receiver is a new, blank CommonChatUser rather than any listed receiver,
                // because the gift targets everyone.
                pChatMessage.mReceiver = new CommonChatUser();
                pChatMessage.mGiftAttachInfo = buildGiftAttachInfo(pNewMessage);
                // 礼物消息
                pChatMessage.mType = 1;
                pMessageList.add(pChatMessage);
            } else {
                // Three receivers give three messages that share the same sender object, but each
                // message builds its own attach info.
                for (CommonEntUserInfo pReceiver : pNewMessage.mReceiverList) {
                    CommonChatMessage pChatMessage = new CommonChatMessage();
                    pChatMessage.mSender = pNewMessage.mSender;
                    pChatMessage.mReceiver = pReceiver;
                    pChatMessage.mGiftAttachInfo = buildGiftAttachInfo(pNewMessage);
                    pChatMessage.mType = 1;
                    pMessageList.add(pChatMessage);
                }
            }
            return pMessageList;
        }
    }

    /**
     * Returns null only for a null message. Otherwise it copies the id, quantity and to-all flag,
     * and asks the loader for the name and path, passing the id narrowed to int, so only ids
     * within int range reach the loader unchanged.
     */
    private static CommonChatMessage.GiftAttachInfo buildGiftAttachInfo(CommonEntGiftMessage message) {
        if (message == null) {
            return null;
        } else {
            CommonChatMessage.GiftAttachInfo pAttachInfo = new CommonChatMessage.GiftAttachInfo();
            pAttachInfo.mGiftId = message.mGiftId;
            pAttachInfo.mGiftQuantity = message.mQuantity;
            //获取礼物名称
            pAttachInfo.mGiftName = BaseGiftLoader.getInstance(HallGiftLoader.class).getGiftName((int) message.mGiftId);
            //获取礼物资源路径
            pAttachInfo.mGiftPath = BaseGiftLoader.getInstance(HallGiftLoader.class).getGiftPath((int) message.mGiftId);
            //是否是全部麦上用户的礼物
            pAttachInfo.isGiftSendToAll = message.mIsToAll;
            return pAttachInfo;
        }
    }
}
