/*
 * Data for one gift event: sender, receivers, gift id and quantity, combo serial number and hit
 * count, timing and charm values.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import java.util.List;

public class CommonChatGiftMessage {

    /** 聊天ID*/
    public long mChatId;
    /**
     * 连击统一标识
     * 连击类礼物的序列号，同一次连击内，每个包的该属性值相同。用来标识是同一次的连击礼物
     */
    public String mGiftConseUnifiedNo;
    /** 礼物ID*/
    public long mGiftId;
    /** 礼物数量*/
    public long mQuantity;
    /** 连击个数*/
    public long mHits;
    /**本次发送礼物耗时(毫秒)*/
    public int mDuration;
    /** 礼物发送时间 毫秒*/
    public long mSendTime;
    public boolean mIsToAll;
    /** 魅力值*/
    public long mAddCharmValue;
    /** 累计魅力值*/
    public long mTotalCharmValue;
    public boolean isFriendMode;
    /** 礼物发送方*/
    public CommonChatUser mSender;
    /** 礼物被接受方*/
    public List<CommonChatUser> mReceiverList;
    /*主播打开得到的礼物id*/
    public long mOpenedGiftId;
	public boolean mPrize;
    /**是否是盲盒送礼*/
    public boolean mIsBoxGift;
    public long mTimestamp;
    /**是否是最后的连送礼消息*/
    public boolean isGiftComboOver;
    /**房间id*/
    public long mRoomId;
    public int mNobleTemplateId;

    /**
     * Returns the first receiver's nickname, or "" when the list is null or empty or its first
     * entry is null. A user whose nickname is null yields null. Only the first receiver is read,
     * so a gift to several users reports one name.
     */
    public String getReceiverNickName(){
      String nickName = "" ;
        if (mReceiverList != null && mReceiverList.size()>0){
            BaseCommonChatUser user = mReceiverList.get(0);
            if (user!=null){
                nickName = user.mNickname;
            }
        }
        return  nickName;
    }
}
