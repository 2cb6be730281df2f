/*
 * Serializable base item for the chat list, carrying sender and receiver, content and its colors,
 * send status, bullet and gift attachment data. It also holds two type codes: mMsgType chooses how
 * content renders, and mType is the list item type behind getItemType and setItemType. Most
 * accessors read through mSender, its fans card or mGiftAttachInfo and fall back to a default when
 * a link is null. The default is -1 for numbers, false for verification, and "" or null for
 * strings, depending on the method.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import androidx.annotation.ColorInt;

import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomInviteMicMessage;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 *    聊天室基础消息类型
 * </p>
 */
public class CommonChatMessage implements Serializable {

    /**
     * 消息类型 : 文本类型 图片 语音
     * <p>
     *     区分消息的类型 用于决定依照什么来进行渲染
     * </p>
     */
    public int mMsgType = MESSAGE_TYPE_TXT;

    /**
     * Values for mMsgType, which starts at MESSAGE_TYPE_TXT; -1 is the unknown type.
     */
    public static final int MESSAGE_TYPE_UNKNOWN = -1;
    public static final int MESSAGE_TYPE_TXT = 0;
    public static final int MESSAGE_TYPE_PIC = 1;
    public static final int MESSAGE_TYPE_AUDIO = 2;
    public static final int MESSAGE_TYPE_VIDEO = 3;
    public static final int MESSAGE_TYPE_EMOJI = 4;
    public static final int MESSAGE_TYPE_BULLET = 5;
    public static final int Message_TYPE_DIY = 100;

    public long questionId;

    public long uploadId;

    //链接标题
    public String urlTitle;

    public String linkUrl;

    //文章标题
    public String mTitle;
    //文章标题对应的颜色
    public int mTitleColor;

    // 评论内容对应颜色
    public int mColorRGB;

    //拓展信息
    public Object extendInfo;

    //是否是交友礼物消息
    public boolean isFriendGiftMessage;

    /**
     * Because the class is Serializable, every non-transient field must be serializable at run
     * time, or writing the message throws NotSerializableException. That includes this one, the
     * sender and receiver, mBullet and whatever object extendInfo holds.
     */
    public CommonChatRoomInviteMicMessage inviteMicMessage;

    /**
     * 单个 item 最小单位的消息类型
     */
    public int mType = 0;
    /**
     * 聊天id
     */
    public long mChatId;
    /**
     * 消息唯一id
     */
    public long mUniqueId;
    /**
     * 消息发送时间 毫秒
     */
    public long mTimeMillisecond;
    /**
     * 消息内容 评论内容/礼物内容/用户进出房间内容
     */
    public String mMsgContent;
    /**
     * 评论内容颜色
     */
    @ColorInt
    public int mColor;
    /**
     * 用户昵称对应颜色
     */
    @ColorInt
    public int mUserNickNameColor;
    /**
     * 客户端类型
     */
    public int mClientType;
    /**
     * Values for mClientType; the default 0 is Android.
     */
    public static final int CLIENT_TYPE_ANDROID = 0;
    public static final int CLIENT_TYPE_IOS = 1;
    public static final int CLIENT_TYPE_WEB = 2;
    public static final int CLIENT_TYPE_WINDOWS = 3;
    public static final int CLIENT_TYPE_MACOS = 4;
    /**
     * 群组类型
     */
    public int mGroupType;
    /**
     * 发送者
     */
    public CommonChatUser mSender;
    public CommonChatUser mReceiver;
    /**
     * 弹幕内容
     */
    public CommonChatBullet mBullet;
    /**
     * 消息发送的状态： 发送中、成功、失败
     */
    public int mSendStatus = SEND_STATUS_SUCCESS;
    /**
     * Values for mSendStatus, which starts at SEND_STATUS_SUCCESS, so a message shows sending or
     * failed only once one of those is set.
     */
    public static final int SEND_STATUS_SENDING = 0;
    public static final int SEND_STATUS_SUCCESS = 1;
    public static final int SEND_STATUS_FAILED = 2;

    /** 礼物信息*/
    public GiftAttachInfo mGiftAttachInfo;

    //判断当前消息是否可以回答
    public boolean canAnswer = false;

    /**
     * Returns this so the call can be chained after construction.
     */
    public CommonChatMessage setExtendInfo(Object extendInfo) {
        this.extendInfo = extendInfo;
        return this;
    }

    public Object getExtendInfo() {
        return this.extendInfo;
    }

    public boolean isFriendGift() {
        return isFriendGiftMessage;
    }

    public String msgPrefix() {
        return mTitle;
    }

    public int contentColorRGB() {
        return mColorRGB;
    }

    public String urlTitle() {
        return urlTitle;
    }

    public String linkUrl() {
        return linkUrl;
    }

    /**
     * False when there is no sender.
     */
    public boolean iSenderVerified() {
        if (mSender != null) {
            return mSender.mIsVerified;
        }
        return false;
    }

    /**
     * Null when there is no sender; the sender's own tag list may also be null.
     */
    public List<Integer> getSenderTags() {
        return mSender != null ? mSender.mTags : null;
    }

    /**
     * Returns an empty string only when the sender is missing; a sender with a null nickname
     * returns null.
     */
    public String getSenderName() {
        return mSender != null ? mSender.mNickname : "";
    }

    /**
     * Empty string if either the sender or its fans card is missing.
     */
    public String getSenderFansName() {
        if (mSender != null) {
            return mSender.mFansCard != null ? mSender.mFansCard.mName : "";
        }
        return "";
    }

    /**
     * Unlike the fans-name getter, this returns null rather than "" when the sender or fans card
     * is missing.
     */
    public String getSenderFansCustomIconPath() {
        if (mSender != null) {
            return mSender.mFansCard != null ? mSender.mFansCard.fansIconPath : null;
        }
        return null;
    }

    /**
     * Returns -1 when the sender or its fans card is absent.
     */
    public long getCustomFansIconId() {
        if (mSender != null) {
            return mSender.mFansCard != null ? mSender.mFansCard.fansIconId : -1;
        }
        return -1;
    }

    public long getSenderUid() {
        return mSender != null ? mSender.mUid : -1;
    }

    public int getSenderWealthLevel() {
        return mSender != null ? mSender.mWealthLevel : -1;
    }

    public int getSenderFansLevel() {
        if (mSender != null) {
            return mSender.mFansCard != null ? mSender.mFansCard.mLevel : -1;
        }
        return -1;
    }

    /**
     * Auto-unboxing a null wrapper throws NullPointerException. These overloads return 0, false or
     * the given default instead: unBoxValueSafely(null, 5) gives 5, and unBoxValueSafely(7, 5)
     * gives 7.
     */
    public static int unBoxValueSafely(Integer integer) {
        return integer != null ? integer : 0;
    }

    public static int unBoxValueSafely(Integer integer, int defVal) {
        return integer != null ? integer : defVal;
    }

    public static long unBoxValueSafely(Long aLong) {
        return aLong != null ? aLong : 0;
    }

    public static boolean unBoxValueSafely(Boolean aBoolean) {
        return aBoolean != null ? aBoolean : false;
    }


    public int getItemType() {
        return mType;
    }

    public void setItemType(int messageType) {
       this.mType = messageType;
    }

    public int getMsgType(int type) {
        return mMsgType;
    }

    /**
     * The gift getters read mGiftAttachInfo. With no attachment the count and id are -1, and the
     * path and name are empty strings.
     */
    public long getGiftNum() {
        return mGiftAttachInfo != null ? mGiftAttachInfo.mGiftQuantity : -1;
    }

    public String getGiftPath() {
        return mGiftAttachInfo != null ? mGiftAttachInfo.mGiftPath : "";
    }

    public String getGiftName() {
        return mGiftAttachInfo != null ? mGiftAttachInfo.mGiftName : "";
    }

    public long getGiftId() {
        return mGiftAttachInfo != null ? mGiftAttachInfo.mGiftId : -1;
    }

    /**
     * Static nested and Serializable, so it is written along with the message that holds it.
     */
    public static class GiftAttachInfo implements Serializable {
        /**
         * 礼物ID
         */
        public long mGiftId;
        /**
         * 礼物名称
         */
        public String mGiftName;
        /**
         * 礼物路径
         */
        public String mGiftPath;
        /**
         * 礼物数量
         */
        public long mGiftQuantity;

        public boolean isGiftSendToAll;
    }

    /**
     * Returns -1 when there is no sender, as the bubble type below does.
     */
    public int getSenderHangerType() {
        return mSender != null ? mSender.mHangerType : -1;
    }

    public int getSenderBubbleType() {
        return mSender != null ? mSender.mBubbleType : -1;
    }
}
