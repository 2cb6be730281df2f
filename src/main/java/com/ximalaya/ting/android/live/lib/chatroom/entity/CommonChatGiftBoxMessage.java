/*
 * Blind-box gift message: a gift message plus a single receiver in mReceiverInfo.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * 盲盒礼物类
 */
public class CommonChatGiftBoxMessage extends CommonChatGiftMessage
{

    public CommonChatUser mReceiverInfo;

    @Override
    public String toString()
    {
        // Prints the receiver and a subset of the inherited fields; the receiver list, charm
        // values, room id and timestamp are left out.
        return "CommonChatGiftBoxMessage{" + "mReceiverInfo=" + mReceiverInfo + ", mChatId=" + mChatId + ", mGiftConseUnifiedNo='" + mGiftConseUnifiedNo + '\'' + ", mGiftId=" + mGiftId + ", mQuantity=" + mQuantity + ", mHits=" + mHits + ", mDuration=" + mDuration + ", mSendTime=" + mSendTime + ", mSender=" + mSender + ", mOpenedGiftId=" + mOpenedGiftId + ", mPrize=" + mPrize + ", mIsBoxGift=" + mIsBoxGift + ", isGiftComboOver=" + isGiftComboOver + '}';
    }
}
