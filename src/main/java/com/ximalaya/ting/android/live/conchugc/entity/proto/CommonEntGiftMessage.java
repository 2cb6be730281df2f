/*
 * Models a gift-sending event and turns it into chat messages for display. buildCommonChatMessage
 * checks the sender and receivers, then creates either one message for an all-mic gift or one
 * message per receiver. Each message gets a fresh attachment from buildGiftAttachInfo, which looks
 * up the gift name and path through the shared ConchHallGiftLoader instance.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftLoader;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

import java.util.ArrayList;
import java.util.List;

public class CommonEntGiftMessage {
    public long mAppId;
    public long mRoomId;
    public int mQuantity;// 礼物数量
    public String mConseUnifiedNo;//本次连击送礼标识 往后所有维持连击的消息这个值都一样
    public CommonChatUser mSender;
    public List<CommonEntUserInfo> mReceiverList;
    public boolean mIsToAll; //是否送给全麦
    public int mDuration;//礼物动画持续时间
    public long mAddCharmValue;
    public long mTotalCharmValue;
    public int mPayType;//扣费方式
    public long mHits;  // 连击次数
    public long mTimestamp;//消息时间戳
    public long mGiftId;

    public static List<CommonChatMessage> buildCommonChatMessage(CommonEntGiftMessage message){
        // Returns null, not an empty list, when the message, sender or receiver list is missing or
        // the receiver list is empty, so callers must check for null.
        if (message == null || message.mSender == null || message.mReceiverList == null || message.mReceiverList.isEmpty()){
            return null;
        }
        List<CommonChatMessage> list = new ArrayList<>();
        // A gift to all mics yields a single message whose receiver is a blank CommonChatUser, so
        // three receivers still give one entry.
        if (message.mIsToAll){
            CommonChatMessage msg = new CommonChatMessage();
            msg.mSender = message.mSender;
            msg.mReceiver = new CommonChatUser();
            msg.mGiftAttachInfo = buildGiftAttachInfo(message);
            msg.mType = 1;
            list.add(msg);
        } else {
            // Otherwise each receiver gets its own message; CommonEntUserInfo extends
            // CommonChatUser, so it serves directly as the receiver, and two receivers give two
            // entries.
            for (CommonEntUserInfo mReceiver : message.mReceiverList) {
                CommonChatMessage msg = new CommonChatMessage();
                msg.mSender = message.mSender;
                msg.mReceiver = mReceiver;
                msg.mGiftAttachInfo = buildGiftAttachInfo(message);
                msg.mType = 1;
                list.add(msg);
            }
        }
        return list;
    }

    private static CommonChatMessage.GiftAttachInfo buildGiftAttachInfo(CommonEntGiftMessage message){
        if (message == null){
            return null;
        }
        CommonChatMessage.GiftAttachInfo info = new CommonChatMessage.GiftAttachInfo();
        info.mGiftId = message.mGiftId;
        info.mGiftQuantity = message.mQuantity;
        info.mGiftName = BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getGiftNameCompat(message);
        info.mGiftPath = BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getGiftPathCompat(message);
        info.isGiftSendToAll = message.mIsToAll;
        return info;
    }
}
