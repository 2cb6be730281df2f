/*
 * Static converters turn decoded RM wire messages into the chat room's Common* entity objects.
 * Every converter of a single message or object returns null when given null. Otherwise it copies
 * fields across, passing boxed numbers through CommonChatMessage.unBoxValueSafely and building
 * nested users through toChatUser, which calls toFansCard. Chat text goes through toChatMessage,
 * which relies on toMsgTypeCode to drop unknown message types, and the list and cache converters
 * reuse it. A few methods only map wire enums to plain int codes. The class holds no fields and
 * keeps no state, so calls need no particular order.
 */
package com.ximalaya.ting.android.live.lib.chatroom.net.proto;

import RM.Base.ClientType;
import RM.Base.FansCard;
import RM.Base.ModeType;
import RM.Base.MsgType;
import RM.Base.MuteType;
import RM.Base.SdkInfo;
import RM.Base.UserInfo;
import RM.Base.UserStatus;
import RM.DrameRo.AnchorMsg;
import RM.DrameRo.AudienceMsg;
import RM.DrameRo.CacheMsg;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.EmojiMsg;
import RM.DrameRo.FloatScreen;
import RM.DrameRo.FollowerRedPacket;
import RM.DrameRo.GetRedPacket;
import RM.DrameRo.GiftBoxMsg;
import RM.DrameRo.GiftComboOver;
import RM.DrameRo.GiftLotMsg;
import RM.DrameRo.GiftMsg;
import RM.DrameRo.GiftMsgSp;
import RM.DrameRo.QueryRoomModeRsp;
import RM.DrameRo.RedPacket;
import RM.DrameRo.RoomStatusRsp;
import RM.DrameRo.ShareLiveRoom;
import RM.DrameRo.SystemMsg;
import RM.DrameRo.TimedRedPacket;
import RM.DrameRo.UserInfoUpdate;
import RM.DrameRo.UserJoin;
import RM.DrameRo.VersionUpdataForPattern;
import RM.DrameRo.VersionUpdataTips;
import RM.DrameRo.WelcomeMsg;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.lib.chatroom.util.IdGenerator;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonCacheMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatFansCard;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftComboOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftLotMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRoomEmojiMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatSystemMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateForPatternMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatVersionUpdateTipsMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonSpecialGiftMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonWelcomeUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ProtoMessageParser {

    /**
     * Returns null both for a null input and for a message whose type toMsgTypeCode maps to -1. A
     * null type field goes through toMsgTypeCode as null, so it is dropped too. Everything else
     * becomes a fresh CommonChatMessage.
     */
    public static CommonChatMessage toChatMessage(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return null;
        }

        // Both a null type and any MsgType outside the seven handled constants yield -1, which
        // drops the message.
        int msgType = toMsgTypeCode(chatMsg.type != null ? MsgType.fromValue(chatMsg.type.intValue()) : null);
        if (msgType == -1) {
            return null;
        }

        CommonChatMessage commonChatMessage = new CommonChatMessage();

        commonChatMessage.mSender = toChatUser(chatMsg.userInfo);
        commonChatMessage.mUniqueId = CommonChatMessage.unBoxValueSafely(chatMsg.msgId);
        commonChatMessage.mMsgContent = chatMsg.content;
        // The wire timestamp is multiplied by 1000 before it is stored as milliseconds. For
        // example, 1,600 becomes 1,600,000.
        commonChatMessage.mTimeMillisecond = CommonChatMessage.unBoxValueSafely(chatMsg.timeStamp) * 1000L;
        // A missing client type defaults to the Android enum's raw wire value. This is that enum's
        // getValue(), not a code from toClientTypeCode.
        commonChatMessage.mClientType = chatMsg.clientType != null ? chatMsg.clientType : ClientType.CLIENT_TYPE_ANDROID.getValue();
        commonChatMessage.mMsgType = msgType;
        // mType uses a different numbering from mMsgType. A picture is 1 in mMsgType but 4 here,
        // and an emoji is 4 there but 1 here.
        commonChatMessage.mType = toMessageTypeCode(chatMsg.type);
        commonChatMessage.extendInfo = chatMsg.extend;
        return commonChatMessage;
    }

    /**
     * Maps a raw wire type to the second code set. Picture gives 4 and emoji gives 1. Text, null
     * and every other type give 0.
     */
    private static int toMessageTypeCode(Integer type) {
        if (type == null){
            return 0;
        }

        MsgType msgType = MsgType.fromValue(type);
        if (msgType == MsgType.Message_TYPE_TXT){
            return 0;
        }else if (msgType == MsgType.Message_TYPE_PIC){
            return 4;
        }else if (msgType==MsgType.Message_TYPE_EMOJI){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Builds a gift message for a single send. The combo flag is cleared here and set only by
     * toGiftComboOverMessage, so consumers can tell a running combo from its final total.
     */
    public static CommonChatGiftMessage toGiftMessage(GiftMsg giftMsg) {
        if (giftMsg == null) {
            return null;
        }
        CommonChatGiftMessage commonChatGiftMessage = new CommonChatGiftMessage();

        commonChatGiftMessage.mChatId = CommonChatMessage.unBoxValueSafely(giftMsg.chatId);
        // The consecutive-send number is copied as it is, without unboxing. Combo-over and special
        // gift messages copy the same field, so all three can carry the same number.
        commonChatGiftMessage.mGiftConseUnifiedNo = giftMsg.conseUnifiedNo;
        commonChatGiftMessage.mGiftId = CommonChatMessage.unBoxValueSafely(giftMsg.giftId);
        commonChatGiftMessage.mQuantity = CommonChatMessage.unBoxValueSafely(giftMsg.quantity);
        commonChatGiftMessage.mHits = CommonChatMessage.unBoxValueSafely(giftMsg.hits);
        commonChatGiftMessage.mDuration = CommonChatMessage.unBoxValueSafely(giftMsg.duration);
        commonChatGiftMessage.mSendTime = CommonChatMessage.unBoxValueSafely(giftMsg.sendTime);
        commonChatGiftMessage.isGiftComboOver = false;
        commonChatGiftMessage.mSender = toChatUser(giftMsg.userInfo);
        commonChatGiftMessage.mNobleTemplateId= CommonChatMessage.unBoxValueSafely(giftMsg.nobleTemplateId);

        return commonChatGiftMessage;
    }

    /**
     * Builds a gift box opening message. mGiftId holds the box id and mOpenedGiftId holds the gift
     * that came out of it. mIsBoxGift is always true here.
     */
    public static CommonChatGiftBoxMessage toGiftBoxMessage(GiftBoxMsg giftBoxMsg) {
        if (giftBoxMsg == null) {
            return null;
        }

        CommonChatGiftBoxMessage commonChatGiftBoxMessage = new CommonChatGiftBoxMessage();
        commonChatGiftBoxMessage.mChatId = CommonChatMessage.unBoxValueSafely(giftBoxMsg.chatId);
        commonChatGiftBoxMessage.mGiftId = CommonChatMessage.unBoxValueSafely(giftBoxMsg.giftBoxId);
        commonChatGiftBoxMessage.mOpenedGiftId = CommonChatMessage.unBoxValueSafely(giftBoxMsg.giftId);
        commonChatGiftBoxMessage.mPrize = CommonChatMessage.unBoxValueSafely(giftBoxMsg.prize);
        commonChatGiftBoxMessage.mQuantity = CommonChatMessage.unBoxValueSafely(giftBoxMsg.quantity);
        commonChatGiftBoxMessage.mSendTime = CommonChatMessage.unBoxValueSafely(giftBoxMsg.sendTime);
        commonChatGiftBoxMessage.mIsBoxGift = true;
        commonChatGiftBoxMessage.mSender = toChatUser(giftBoxMsg.userInfo);
        commonChatGiftBoxMessage.mReceiverInfo = toChatUser(giftBoxMsg.receiverInfo);
        commonChatGiftBoxMessage.mNobleTemplateId= CommonChatMessage.unBoxValueSafely(giftBoxMsg.nobleTemplateId);
        return commonChatGiftBoxMessage;
    }

    /**
     * Builds a lot-gift message using the same box layout. The lot id goes into mGiftId and the
     * won gift into mOpenedGiftId. Unlike toGiftBoxMessage, mPrize is fixed to true here rather
     * than read from the wire.
     */
    public static CommonChatGiftLotMessage toGiftLotMessage(GiftLotMsg msg) {
        if (msg == null) {
            return null;
        }

        CommonChatGiftLotMessage giftLotMessage = new CommonChatGiftLotMessage();
        giftLotMessage.mGiftId = CommonChatMessage.unBoxValueSafely(msg.giftLotId);
        giftLotMessage.mOpenedGiftId = CommonChatMessage.unBoxValueSafely(msg.giftId);
        giftLotMessage.mPrize = true;
        giftLotMessage.mQuantity = CommonChatMessage.unBoxValueSafely(msg.giftQuantity);
        // Two quantities are kept apart: mQuantity is how many gifts were received and
        // mLotQuantity is how many lots were sent.
        giftLotMessage.mLotQuantity = CommonChatMessage.unBoxValueSafely(msg.giftLotQuantity);
        giftLotMessage.mSendTime = CommonChatMessage.unBoxValueSafely(msg.sendTime);
        giftLotMessage.mIsBoxGift = true;
        giftLotMessage.mSender = toChatUser(msg.senderInfo);
        giftLotMessage.mReceiverInfo = toChatUser(msg.receiverInfo);
        giftLotMessage.mNobleTemplateId=CommonChatMessage.unBoxValueSafely(msg.nobleTemplateId);
        return giftLotMessage;
    }

    /**
     * Builds the closing message of a gift combo. mQuantity comes from the combo's total quantity
     * rather than a per-send count. isGiftComboOver is true and isFriendMode is false.
     */
    public static CommonChatGiftComboOverMessage toGiftComboOverMessage(GiftComboOver giftComboOver) {
        if (giftComboOver == null) {
            return null;
        }

        CommonChatGiftComboOverMessage commonChatGiftComboOverMessage = new CommonChatGiftComboOverMessage();

        commonChatGiftComboOverMessage.mChatId = CommonChatMessage.unBoxValueSafely(giftComboOver.chatId);
        commonChatGiftComboOverMessage.mGiftId = CommonChatMessage.unBoxValueSafely(giftComboOver.giftId);
        commonChatGiftComboOverMessage.mGiftConseUnifiedNo = giftComboOver.conseUnifiedNo;
        commonChatGiftComboOverMessage.mQuantity = CommonChatMessage.unBoxValueSafely(giftComboOver.totalQuantity);
        commonChatGiftComboOverMessage.mSender = toChatUser(giftComboOver.userInfo);
        commonChatGiftComboOverMessage.isGiftComboOver = true;
        commonChatGiftComboOverMessage.isFriendMode = false;
        return commonChatGiftComboOverMessage;
    }

    /**
     * Builds a plain red packet message. Its type code -1 sets it apart from the timed (3) and
     * follower (4) red packets built below.
     */
    public static CommonChatRedPacketMessage toRedPacketMessage(RedPacket redPacket) {
        if (redPacket == null) {
            return null;
        }

        CommonChatRedPacketMessage commonChatRedPacketMessage = new CommonChatRedPacketMessage();
        commonChatRedPacketMessage.mChatId = CommonChatMessage.unBoxValueSafely(redPacket.chatId);
        commonChatRedPacketMessage.mRedPacketId = CommonChatMessage.unBoxValueSafely(redPacket.redPacketId);
        commonChatRedPacketMessage.mUserInfo = toChatUser(redPacket.userInfo);
        commonChatRedPacketMessage.mContent = redPacket.content;
        commonChatRedPacketMessage.mIsShowContent = CommonChatMessage.unBoxValueSafely(redPacket.isShowContent);
        commonChatRedPacketMessage.mRedPacketType = -1;
        return commonChatRedPacketMessage;
    }

    /**
     * Declares the plain red packet type but builds the timed subclass, so the start, total,
     * server time and countdown fields get filled. The type code 4 is what marks it as a follower
     * packet.
     */
    public static CommonChatRedPacketMessage toFollowerRedPacketMessage(FollowerRedPacket redPacket) {
        if(redPacket == null){
            return null;
        }

        CommonChatTimedRedPacketMessage commonChatRedPacketMessage = new CommonChatTimedRedPacketMessage();
        commonChatRedPacketMessage.mChatId = CommonChatMessage.unBoxValueSafely(redPacket.chatId);
        commonChatRedPacketMessage.mRedPacketId = CommonChatMessage.unBoxValueSafely(redPacket.redPacketId);
        commonChatRedPacketMessage.mStartTime = CommonChatMessage.unBoxValueSafely(redPacket.startTime);
        commonChatRedPacketMessage.mTotalTime = CommonChatMessage.unBoxValueSafely(redPacket.totalTime);
        commonChatRedPacketMessage.mServiceTimestamp = CommonChatMessage.unBoxValueSafely(redPacket.timestamp);
        commonChatRedPacketMessage.mUserInfo = toChatUser(redPacket.userInfo);
        commonChatRedPacketMessage.mContent = redPacket.content;
        commonChatRedPacketMessage.mIsShowContent = CommonChatMessage.unBoxValueSafely(redPacket.isShowContent);

        commonChatRedPacketMessage.mRedPacketType = 4;
        // Remaining time is the total duration minus the time already passed on the server. For
        // example, total 60,000,000, start 1,000,000 and server time 11,500,000 give 60,000,000 -
        // 10,500,000 = 49,500,000.
        long leftTime = commonChatRedPacketMessage.mTotalTime - (commonChatRedPacketMessage.mServiceTimestamp-commonChatRedPacketMessage.mStartTime);
        // round the remaining time up to whole units
        commonChatRedPacketMessage.mCountdownTime = (int) (leftTime / 1000000L) + ((leftTime % 1000000L > 0) ? 1 : 0);
        return commonChatRedPacketMessage;
    }

    /**
     * Same layout and countdown arithmetic as toFollowerRedPacketMessage. The only difference is
     * the type code 3. The two methods must be kept in step when either one changes.
     */
    public static CommonChatTimedRedPacketMessage toTimedRedPacketMessage(TimedRedPacket redPacket) {

        if (redPacket == null) {
            return null;
        }

        CommonChatTimedRedPacketMessage commonChatRedPacketMessage = new CommonChatTimedRedPacketMessage();

        commonChatRedPacketMessage.mChatId = CommonChatMessage.unBoxValueSafely(redPacket.chatId);
        commonChatRedPacketMessage.mRedPacketId = CommonChatMessage.unBoxValueSafely(redPacket.redPacketId);
        commonChatRedPacketMessage.mStartTime = CommonChatMessage.unBoxValueSafely(redPacket.startTime);
        commonChatRedPacketMessage.mTotalTime = CommonChatMessage.unBoxValueSafely(redPacket.totalTime);
        commonChatRedPacketMessage.mServiceTimestamp = CommonChatMessage.unBoxValueSafely(redPacket.timestamp);
        commonChatRedPacketMessage.mUserInfo = toChatUser(redPacket.userInfo);
        commonChatRedPacketMessage.mContent = redPacket.content;
        commonChatRedPacketMessage.mIsShowContent = CommonChatMessage.unBoxValueSafely(redPacket.isShowContent);

        commonChatRedPacketMessage.mRedPacketType = 3;
        long leftTime = commonChatRedPacketMessage.mTotalTime - (commonChatRedPacketMessage.mServiceTimestamp-commonChatRedPacketMessage.mStartTime);
        // round the remaining time up to whole units
        commonChatRedPacketMessage.mCountdownTime = (int) (leftTime / 1000000L) + ((leftTime % 1000000L > 0) ? 1 : 0);
        return commonChatRedPacketMessage;
    }

    /**
     * Builds the message for someone picking up a red packet. It carries only the chat id, the
     * user and the text, and uses type code -1 like the plain red packet.
     */
    public static CommonChatGetRedPacketMessage toGetRedPacketMessage(GetRedPacket getRedPacket) {
        if (getRedPacket == null) {
            return null;
        }

        CommonChatGetRedPacketMessage commonChatGetRedPacketMessage = new CommonChatGetRedPacketMessage();
        commonChatGetRedPacketMessage.mChatId = CommonChatMessage.unBoxValueSafely(getRedPacket.chatId);
        commonChatGetRedPacketMessage.mUserInfo = toChatUser(getRedPacket.userInfo);
        commonChatGetRedPacketMessage.mContent = getRedPacket.content;
        commonChatGetRedPacketMessage.mRedPacketType = -1;

        return commonChatGetRedPacketMessage;
    }

    /**
     * Builds a share-the-room message from the chat id, the text and the sharing user.
     */
    public static CommonChatShareLiveRoomMessage toShareLiveRoomMessage(ShareLiveRoom shareLiveRoom) {
        if (shareLiveRoom == null) {
            return null;
        }

        CommonChatShareLiveRoomMessage commonChatShareLiveRoomMessage = new CommonChatShareLiveRoomMessage();

        commonChatShareLiveRoomMessage.mChatId = CommonChatMessage.unBoxValueSafely(shareLiveRoom.chatId);
        commonChatShareLiveRoomMessage.mContent = shareLiveRoom.content;
        commonChatShareLiveRoomMessage.mUserInfo = toChatUser(shareLiveRoom.userInfo);

        return commonChatShareLiveRoomMessage;
    }

    /**
     * Builds a user-join message. The plain style, the noble flag and the animated style are
     * copied as separate fields, so the caller decides how the join is shown.
     */
    public static CommonChatUserJoinMessage toUserJoinMessage(UserJoin userJoin) {
        if (userJoin == null) {
            return null;
        }
        CommonChatUserJoinMessage commonChatUserJoinMessage = new CommonChatUserJoinMessage();
        commonChatUserJoinMessage.mChatId = CommonChatMessage.unBoxValueSafely(userJoin.chatId);
        commonChatUserJoinMessage.mUserInfo = toChatUser(userJoin.userInfo);
        commonChatUserJoinMessage.mStyleType = CommonChatMessage.unBoxValueSafely(userJoin.styleType);
        commonChatUserJoinMessage.mIsNoble = CommonChatMessage.unBoxValueSafely(userJoin.isNoble);
        commonChatUserJoinMessage.mAnimatedStyleType = CommonChatMessage.unBoxValueSafely(userJoin.animatedStyleType);
        commonChatUserJoinMessage.mContent = userJoin.content;

        return commonChatUserJoinMessage;
    }

    /**
     * Builds an anchor message from the chat id, the sender and the text. toAudienceMessage fills
     * the same three fields for an audience message.
     */
    public static CommonChatAnchorMessage toAnchorMessage(AnchorMsg anchorMsg) {
        if (anchorMsg == null) {
            return null;
        }

        CommonChatAnchorMessage commonChatTextMessage = new CommonChatAnchorMessage();
        commonChatTextMessage.mChatId = CommonChatMessage.unBoxValueSafely(anchorMsg.chatId);
        commonChatTextMessage.mUserInfo = toChatUser(anchorMsg.userInfo);
        commonChatTextMessage.mContent = anchorMsg.content;
        return commonChatTextMessage;
    }

    public static CommonChatAudienceMessage toAudienceMessage(AudienceMsg audienceMsg) {
        if (audienceMsg == null) {
            return null;
        }

        CommonChatAudienceMessage commonChatUserMessage = new CommonChatAudienceMessage();
        commonChatUserMessage.mChatId = CommonChatMessage.unBoxValueSafely(audienceMsg.chatId);
        commonChatUserMessage.mUserInfo = toChatUser(audienceMsg.userInfo);
        commonChatUserMessage.mContent = audienceMsg.content;
        return commonChatUserMessage;
    }

    /**
     * Only the text is carried over.
     */
    public static CommonChatVersionUpdateTipsMessage toVersionUpdateTipsMessage(VersionUpdataTips msg) {
        if (msg == null){
            return null;
        }
        CommonChatVersionUpdateTipsMessage commonChatVersionUpdateTipsMessage = new CommonChatVersionUpdateTipsMessage();
        commonChatVersionUpdateTipsMessage.mContent = msg.content;
        return commonChatVersionUpdateTipsMessage;
    }

    /**
     * Carries the text along with the pattern type, which is unboxed to its primitive.
     */
    public static CommonChatVersionUpdateForPatternMessage toVersionUpdateForPatternMessage(VersionUpdataForPattern msg){
        if (msg == null){
            return null;
        }
        CommonChatVersionUpdateForPatternMessage commonChatVersionUpdateForPatternMessage = new CommonChatVersionUpdateForPatternMessage();
        commonChatVersionUpdateForPatternMessage.mContent = msg.content;
        commonChatVersionUpdateForPatternMessage.mPatternType = CommonChatMessage.unBoxValueSafely(msg.patternType);
        return commonChatVersionUpdateForPatternMessage;
    }

    /**
     * mType and mContent must be set before parseContent runs, because it receives the partly
     * filled message and reads from it.
     */
    public static CommonChatSystemMessage toSystemMessage(SystemMsg systemMsg) {
        if (systemMsg == null) {
            return null;
        }

        CommonChatSystemMessage commonChatSystemMessage = new CommonChatSystemMessage();
        commonChatSystemMessage.mChatId = CommonChatMessage.unBoxValueSafely(systemMsg.chatId);
        commonChatSystemMessage.mType = CommonChatMessage.unBoxValueSafely(systemMsg.type);
        commonChatSystemMessage.mContent = systemMsg.content;
        commonChatSystemMessage.mParsedData = CommonChatSystemMessage.parseContent(commonChatSystemMessage);
        return commonChatSystemMessage;
    }

    /**
     * Copies the result code, room id, time and mode fields. The mode is turned into a local code
     * through the chain below.
     */
    public static CommonChatQueryRoomModeRsp toQueryRoomModeResponse(QueryRoomModeRsp rsp) {
        if (rsp == null) {
            return null;
        }

        CommonChatQueryRoomModeRsp queryRoomModeRsp = new CommonChatQueryRoomModeRsp();
        queryRoomModeRsp.mResultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode);
        queryRoomModeRsp.mRoomId = CommonChatMessage.unBoxValueSafely(rsp.roomId);

        // Mode codes run 0 to 4 and then 6, so 5 is never assigned. Any unmatched mode falls back
        // to 0, the same as MODE_TYPE_NONE.
        if (rsp.mode.intValue() == ModeType.MODE_TYPE_NONE.getValue()) {
            queryRoomModeRsp.mMode = 0;
        } else if (rsp.mode.intValue() == ModeType.MODE_TYPE_MIC.getValue()) {
            queryRoomModeRsp.mMode = 1;
        } else if (rsp.mode.intValue() == ModeType.MODE_TYPE_LOVE.getValue()) {
            queryRoomModeRsp.mMode = 2;
        } else if (rsp.mode.intValue() == ModeType.MODE_TYPE_PK_RANDOM.getValue()) {
            queryRoomModeRsp.mMode = 3;
        } else if (rsp.mode.intValue() == ModeType.MODE_TYPE_PK_RANK.getValue()) {
            queryRoomModeRsp.mMode = 4;
        } else if (rsp.mode.intValue() == ModeType.MODE_TYPE_PK_MANUAL.getValue()) {
            queryRoomModeRsp.mMode = 6;
        } else {
            queryRoomModeRsp.mMode = 0;
        }

        queryRoomModeRsp.mTimeStamp = CommonChatMessage.unBoxValueSafely(rsp.timeStamp);
        // The mode list and mode status are assigned by reference without conversion, so the wire
        // object and the response share them.
        queryRoomModeRsp.mModeList = rsp.modeList;
        queryRoomModeRsp.mModeStatus = rsp.modeStatus;
        return queryRoomModeRsp;
    }

    /**
     * Converts a wire user into CommonChatUser. The tag list is read for role flags, and the fans
     * card is converted through toFansCard.
     */
    public static CommonChatUser toChatUser(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }

        CommonChatUser commonChatUser = new CommonChatUser();
        commonChatUser.mUid = CommonChatMessage.unBoxValueSafely(userInfo.userId);
        commonChatUser.mNickname = userInfo.nickName;
        commonChatUser.mWealthLevel = CommonChatMessage.unBoxValueSafely(userInfo.level);
        // The tag list is assigned by reference, so the user shares it with the wire object. A
        // missing list is replaced by an empty one below, so mTags is never null after this
        // method.
        commonChatUser.mTags = userInfo.tags;
        commonChatUser.mFansCard = toFansCard(userInfo.fansCard);
        commonChatUser.mBubbleType = CommonChatMessage.unBoxValueSafely(userInfo.bubbleType);
        commonChatUser.mHangerType= CommonChatMessage.unBoxValueSafely(userInfo.hangerType);
        if (commonChatUser.mTags == null) {
            commonChatUser.mTags = new ArrayList<>();
        } else {
            // At most one role flag is set, checked in the order 1, 2, 5, 6, 3. For example, tags
            // [3, 2] set only mIsHost, because tag 2 is matched before tag 3 is ever checked.
            if (commonChatUser.mTags.contains(1)) {
                commonChatUser.mIsVerified = true;
            } else if (commonChatUser.mTags.contains(2)) {
                commonChatUser.mIsHost = true;
            } else if (commonChatUser.mTags.contains(5)) {
                commonChatUser.mIsExclusiveHost = true;
            } else if (commonChatUser.mTags.contains(6)) {
                commonChatUser.mIsPreside = true;
            } else if (commonChatUser.mTags.contains(3)) {
                commonChatUser.mIsAdmin = true;
            }
        }
        return commonChatUser;
    }

    /**
     * Copies level, name, type and icon id into a fresh CommonChatFansCard.
     */
    public static CommonChatFansCard toFansCard(FansCard fansCard){

        if (fansCard == null){
            return null;
        }

        CommonChatFansCard commonChatFansCard = new CommonChatFansCard();
        commonChatFansCard.mLevel = CommonChatMessage.unBoxValueSafely(fansCard.level);
        commonChatFansCard.mName = fansCard.name;
        commonChatFansCard.type = CommonChatMessage.unBoxValueSafely(fansCard.type);
        commonChatFansCard.fansIconId = CommonChatMessage.unBoxValueSafely(fansCard.fansIconId);
        return commonChatFansCard;
    }

    /**
     * Codes 0 to 5 follow the order of the handled message types, and the custom type gets 100.
     * Null and any other value give -1, which toChatMessage treats as "drop this message".
     */
    public static int toMsgTypeCode(MsgType type) {
        if (type == MsgType.Message_TYPE_TXT) {
            return 0;
        } else if (type == MsgType.Message_TYPE_PIC) {
            return 1;
        } else if (type == MsgType.Message_TYPE_AUDIO) {
            return 2;
        } else if (type == MsgType.Message_TYPE_VIDEO) {
            return 3;
        } else if (type == MsgType.Message_TYPE_EMOJI) {
            return 4;
        } else if (type == MsgType.Message_TYPE_BULLET) {
            return 5;
        } else if (type == MsgType.Message_TYPE_DIY) {
            return 100;
        } else {
            return -1;
        }
    }

    /**
     * Android, null and any unknown client type all give 0, so a 0 result cannot tell them apart.
     */
    public static int toClientTypeCode(ClientType type) {
        if (type == ClientType.CLIENT_TYPE_ANDROID) {
            return 0;
        } else if (type == ClientType.CLIENT_TYPE_IOS) {
            return 1;
        } else if (type == ClientType.CLIENT_TYPE_WEB) {
            return 2;
        } else if (type == ClientType.CLIENT_TYPE_WINDOWS) {
            return 3;
        } else if (type == ClientType.CLIENT_TYPE_MACOS) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Never returns null. A null or empty input gives a new empty list, and entries that
     * toChatMessage rejects are left out, so the result can be shorter than the input.
     */
    public static List<CommonChatMessage> toChatMessageList(List<ChatMsg> list) {
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        List<CommonChatMessage> resultList = new ArrayList<>();

        for (ChatMsg msg : list) {
            CommonChatMessage commonChatMessage = toChatMessage(msg);
            if (commonChatMessage != null) {
                resultList.add(commonChatMessage);
            }
        }

        return resultList;
    }

    /**
     * Only the user id is carried over.
     */
    public static CommonChatUserInfoUpdateMessage toUserInfoUpdateMessage(UserInfoUpdate userInfoUpdate) {
        if (userInfoUpdate == null) {
            return null;
        }

        CommonChatUserInfoUpdateMessage commonChatUserInfoUpdateMessage = new CommonChatUserInfoUpdateMessage();
        commonChatUserInfoUpdateMessage.mUid = CommonChatMessage.unBoxValueSafely(userInfoUpdate.userId);
        return commonChatUserInfoUpdateMessage;
    }

    /**
     * isPreside comes from the caller rather than from the SDK info. All other fields, including
     * the single mix id, are copied from the wire object unchanged.
     */
    public static CommonStreamSdkInfo toStreamSdkInfo(SdkInfo sdkInfo, boolean isPreside) {
        if (sdkInfo == null) {
            return null;
        }

        CommonStreamSdkInfo streamSdkInfo = new CommonStreamSdkInfo();
        streamSdkInfo.mStreamId = sdkInfo.streamId;
        streamSdkInfo.mMixId = sdkInfo.mixId;
        streamSdkInfo.mSdkAppKey = sdkInfo.sdkAppKey;
        streamSdkInfo.mSdkAppId = sdkInfo.sdkAppId;
        streamSdkInfo.mChannelName = sdkInfo.channelName;
        streamSdkInfo.isPreside = isPreside;
        streamSdkInfo.singleMixId = sdkInfo.singleMixId;
        return streamSdkInfo;
    }

    /**
     * Unmute, null and any unhandled value give 0. Anchor mute gives 1 and audience mute gives 2.
     */
    public static int toMuteTypeCode(MuteType muteType) {

        int muteTypeCode = 0;
        if (muteType != MuteType.MUTE_TYPE_UNMUTE) {
            if (muteType == MuteType.MUTE_TYPE_ANCHOR_MUTE) {
                muteTypeCode = 1;
            } else if (muteType == MuteType.MUTE_TYPE_AUDIENCE_MUTE) {
                muteTypeCode = 2;
            }
        }

        return muteTypeCode;
    }

    /**
     * Offline, null and any unhandled status give 0. Waiting gives 1 and on-mic gives 2.
     */
    public static int toUserStatusCode(UserStatus userStatus) {
        int userStatusCode = 0;

        if (userStatus != UserStatus.USER_STATUS_OFFLINE) {
            if (userStatus == UserStatus.USER_STATUS_WAITING) {
                userStatusCode = 1;
            } else if (userStatus == UserStatus.USER_STATUS_MICING) {
                userStatusCode = 2;
            }
        }

        return userStatusCode;
    }

    public static CommonChatRoomOnlineStatusMessage toRoomOnlineStatusMessage(RoomStatusRsp roomStatusRsp) {
        if (roomStatusRsp == null) {
            return null;
        }

        CommonChatRoomOnlineStatusMessage commonChatRoomOnlineStatusMessage = new CommonChatRoomOnlineStatusMessage();

        commonChatRoomOnlineStatusMessage.uniqueId = CommonChatMessage.unBoxValueSafely(roomStatusRsp.uniqueId);
        // The wire user count is stored as onlineCnt, and the unique id and hot value are copied
        // beside it.
        commonChatRoomOnlineStatusMessage.onlineCnt = CommonChatMessage.unBoxValueSafely(roomStatusRsp.userCnt);
        commonChatRoomOnlineStatusMessage.hotValue = CommonChatMessage.unBoxValueSafely(roomStatusRsp.hotValue);

        return commonChatRoomOnlineStatusMessage;
    }

    /**
     * Copies only the display type and the raw content.
     */
    public static CommonFloatScreenMessage toFloatScreenMessage(FloatScreen floatScreen) {
        if (floatScreen == null) {
            return null;
        }

        CommonFloatScreenMessage commonFloatScreenMessage = new CommonFloatScreenMessage();

        commonFloatScreenMessage.type = CommonChatMessage.unBoxValueSafely(floatScreen.type);
        commonFloatScreenMessage.content = floatScreen.content;

        return commonFloatScreenMessage;
    }

    /**
     * Fills the same gift fields as toGiftMessage, adds the gift name, and splits the content into
     * a string array.
     */
    public static CommonSpecialGiftMessage toSpecialGiftMessage(GiftMsgSp msgSp) {
        if (msgSp == null) {
            return null;
        }

        CommonSpecialGiftMessage commonSpecialGiftMessage = new CommonSpecialGiftMessage();

        commonSpecialGiftMessage.mChatId = CommonChatMessage.unBoxValueSafely(msgSp.chatId);
        commonSpecialGiftMessage.mGiftConseUnifiedNo = msgSp.conseUnifiedNo;
        commonSpecialGiftMessage.mGiftId = CommonChatMessage.unBoxValueSafely(msgSp.giftId);
        commonSpecialGiftMessage.mGiftName=msgSp.giftName;
        commonSpecialGiftMessage.mQuantity = CommonChatMessage.unBoxValueSafely(msgSp.quantity);
        commonSpecialGiftMessage.mHits = CommonChatMessage.unBoxValueSafely(msgSp.hits);
        commonSpecialGiftMessage.mDuration = CommonChatMessage.unBoxValueSafely(msgSp.duration);
        commonSpecialGiftMessage.mSendTime = CommonChatMessage.unBoxValueSafely(msgSp.sendTime);
        commonSpecialGiftMessage.isGiftComboOver = false;
        commonSpecialGiftMessage.mSender = toChatUser(msgSp.userInfo);
        // The content is expected to be a JSON array of strings. Null or empty content leaves
        // mContent unset.
        if(!TextUtils.isEmpty(msgSp.content)) {

            try {
                // If parsing fails, the exception is only printed and mContent stays unset. The
                // rest of the message is still returned.
                JSONArray jsonArray = new JSONArray(msgSp.content);
                commonSpecialGiftMessage.mContent = new String[jsonArray.length()];
                for (int i = 0 ; i < jsonArray.length(); i++){
                    // optString reads each element as text, so an array like ["a","b"] becomes a
                    // two-element String array in the same order.
                    commonSpecialGiftMessage.mContent[i] = jsonArray.optString(i);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return commonSpecialGiftMessage;
    }

    /**
     * Copies the display and emoji type and template fields, the chat id and the sender.
     */
    public static CommonChatRoomEmojiMessage toEmojiMessage(EmojiMsg emojiMsg) {
        if (emojiMsg == null){
            return null;
        }
        CommonChatRoomEmojiMessage message = new CommonChatRoomEmojiMessage();
        message.showType = CommonChatMessage.unBoxValueSafely(emojiMsg.showType);
        message.emojiType = CommonChatMessage.unBoxValueSafely(emojiMsg.emojiType);
        message.showTemplateId = CommonChatMessage.unBoxValueSafely(emojiMsg.showTemplateId);
        message.emojiTemplateId = CommonChatMessage.unBoxValueSafely(emojiMsg.emojiTemplateId);
        message.userInfo = toChatUser(emojiMsg.userInfo);
        message.chatId = CommonChatMessage.unBoxValueSafely(emojiMsg.chatId);
        // The unique id comes from the local IdGenerator rather than from the wire message, so
        // each converted emoji gets a fresh local id.
        message.uniqueId = IdGenerator.nextId();
        return message;
    }

    /**
     * Unlike toChatMessageList, this returns null instead of an empty result. That happens for a
     * null message, a null or empty cached list, or a list in which toChatMessage rejects every
     * entry.
     */
    public static CommonCacheMessage toCacheMessage(CacheMsg cacheMsg) {

        if (cacheMsg == null || cacheMsg.cacheChatMsg == null || cacheMsg.cacheChatMsg.isEmpty()) {
            return null;
        }

        ArrayList<CommonChatMessage> commonChatMessageList = new ArrayList<>();

        CommonChatMessage chatMessage;
        for (ChatMsg chatMsg : cacheMsg.cacheChatMsg) {
            chatMessage = toChatMessage(chatMsg);
            if (chatMessage != null) {
                commonChatMessageList.add(chatMessage);
            }
        }

        // Checking after filtering means a cache holding only unknown message types also yields
        // null rather than an empty wrapper.
        if (commonChatMessageList.isEmpty()) {
            return null;
        }

        CommonCacheMessage commonCacheMessage = new CommonCacheMessage();
        commonCacheMessage.mCacheMessage = commonChatMessageList;

        return commonCacheMessage;
    }

    /**
     * The welcomed user is kept as a plain id and nickname. The anchor goes through toChatUser, so
     * it gets role flags and a fans card. The texts before and after the name are kept separate so
     * the caller can place the name between them.
     */
    public static CommonWelcomeUserMessage toWelcomeUserMessage(WelcomeMsg msg) {
        if (msg == null) {
            return null;
        }

        CommonWelcomeUserMessage welcomeUserMessage = new CommonWelcomeUserMessage();
        welcomeUserMessage.userId = CommonChatMessage.unBoxValueSafely(msg.userId);
        welcomeUserMessage.nickname = msg.nickname;
        welcomeUserMessage.anchorUser = toChatUser(msg.anchorUser);
        welcomeUserMessage.beforeContent = msg.beforeContent;
        welcomeUserMessage.afterContent = msg.afterContent;
        welcomeUserMessage.automatic = CommonChatMessage.unBoxValueSafely(msg.automatic);
        return welcomeUserMessage;
    }
}
