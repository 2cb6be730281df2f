package com.ximalaya.ting.android.live.hall.net.convert;

import ENT.Base.BattleResultType;
import ENT.Base.BattleUser;
import ENT.Base.EntMode;
import ENT.Base.EntUserInfo;
import ENT.Base.HatUser;
import ENT.Base.OnlineUser;
import ENT.Base.TeamInfo;
import ENT.Base.UserType;
import ENT.Base.WaitUser;
import ENT.DrameRo.BattleInfo;
import ENT.DrameRo.BattleResult;
import ENT.DrameRo.BattleTime;
import ENT.DrameRo.CleanCharmValueRsp;
import ENT.DrameRo.ConnectRsp;
import ENT.DrameRo.DirectGiftComboOver;
import ENT.DrameRo.DirectGiftMsg;
import ENT.DrameRo.ExtraTimeRsp;
import ENT.DrameRo.FastConnectRsp;
import ENT.DrameRo.HangUpRsp;
import ENT.DrameRo.HatUserMsg;
import ENT.DrameRo.InviteConnectRsp;
import ENT.DrameRo.InviteJoinRsp;
import ENT.DrameRo.InviteMsg;
import ENT.DrameRo.InviteRejectRsp;
import ENT.DrameRo.InviteResultMsg;
import ENT.DrameRo.JoinRsp;
import ENT.DrameRo.LeaveRsp;
import ENT.DrameRo.LockPositionRsp;
import ENT.DrameRo.MicSwitchRsp;
import ENT.DrameRo.MuteRsp;
import ENT.DrameRo.MuteSelfRsp;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.PresideRsp;
import ENT.DrameRo.PresideTtlRsp;
import ENT.DrameRo.StartBattleRsp;
import ENT.DrameRo.StartRsp;
import ENT.DrameRo.StopBattleRsp;
import ENT.DrameRo.StopRsp;
import ENT.DrameRo.UnPresideRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.WaitUserRsp;
import ENT.DrameRo.WaitUserUpdate;

import RM.DrameRo.RoomStatusRsp;

import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntFastConnectRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntGiftComboOverMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntHatUser;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteConnectRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntJoinRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntMicUser;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntPresideRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntTeamInfo;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserInfo;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomOnlineStatusMessage;
import com.ximalaya.ting.android.live.lib.chatroom.net.proto.ProtoMessageParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage.unBoxValueSafely;

/**
 * Stateless static mappers from ENT and RM chat messages to the app's entity classes. Every
 * converter returns null when given null, and list converters skip items that convert to null.
 */
public class EntMessageConverter {

    public static CommonEntPresideRsp convertPresideRsp(PresideRsp data) {
        if (data == null) {
            return null;
        }

        CommonEntPresideRsp message = new CommonEntPresideRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        // This is the only converter that passes true to toStreamSdkInfo. Join, invite-connect and
        // fast-connect all pass false.
        message.mSdkInfo = ProtoMessageParser.toStreamSdkInfo(data.sdkInfo,true);
        message.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        message.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        return message;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. If the input is non-empty
     * but every item converts to null, the result is an empty non-null list, so callers must
     * handle both. Source order is kept.
     */
    public static List<CommonEntMicUser> convertBattleUserList(List<BattleUser> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        List<CommonEntMicUser> lists = new ArrayList<>();
        for (BattleUser item : data) {
            CommonEntMicUser itemMessage = convertBattleUser(item);
            if (itemMessage != null) {
                lists.add(itemMessage);
            }
        }

        return lists;
    }

    public static List<CommonEntUserInfo> convertUserInfoList(List<EntUserInfo> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        List<CommonEntUserInfo> lists = new ArrayList<>();
        for (EntUserInfo item : data) {
            CommonEntUserInfo itemMessage = convertUserInfo(item);
            if (itemMessage != null) {
                lists.add(itemMessage);
            }
        }

        return lists;
    }

    /**
     * Items pass through convertOnlineUser, so unlocked seats with no user are dropped. A list
     * holding only such seats therefore comes back empty, not null.
     */
    public static List<CommonEntMicUser> convertOnlineUserList(List<OnlineUser> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        List<CommonEntMicUser> lists = new ArrayList<>();
        for (OnlineUser item : data) {
            CommonEntMicUser itemMessage = convertOnlineUser(item);
            if (itemMessage != null) {
                lists.add(itemMessage);
            }
        }

        return lists;
    }

    /**
     * Used only by convertHatUserMsg. It returns null for a null or empty list.
     */
    private static List<CommonEntHatUser> convertHatUserList(List<HatUser> users){
        if(users==null||users.isEmpty()){
            return null;
        }

        List<CommonEntHatUser> lists = new ArrayList<>();
        for (HatUser item : users) {
            CommonEntHatUser itemMessage = convertHatUser(item);
            if (itemMessage != null) {
                lists.add(itemMessage);
            }
        }

        return lists;
    }

    /**
     * Many response converters below copy only the unique id, result code and reason into a
     * BaseCommonChatRsp. Any other field of the source response is dropped.
     */
    public static BaseCommonChatRsp convertUnPresideRsp(UnPresideRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertPresideTtlRsp(PresideTtlRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    /**
     * Same field set as convertInviteConnectRsp and convertFastConnectRsp. Keep the three aligned
     * if a field is added.
     */
    public static CommonEntJoinRsp convertJoinRsp(JoinRsp data) {
        if (data == null) {
            return null;
        }

        CommonEntJoinRsp message = new CommonEntJoinRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        message.mSdkInfo = ProtoMessageParser.toStreamSdkInfo(data.sdkInfo,false);
        message.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        message.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        message.mMicNo = unBoxValueSafely(data.micNo);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }

    public static BaseCommonChatRsp convertLeaveRsp(LeaveRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static CommonEntWaitUserRsp convertWaitUserRsp(WaitUserRsp data) {
        if (data == null) {
            return null;
        }

        CommonEntWaitUserRsp message = new CommonEntWaitUserRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        // Uses the same 0/1/2 code mapping as convertUserType, with unknown types reading as 0.
        message.mWaitType = convertUserType(data.userType);
        // Never null, because convertWaitUserList returns an empty list when there are no waiting
        // users.
        message.mWaitUserList = convertWaitUserList(data.waitUsers);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }

    public static BaseCommonChatRsp convertConnectRsp(ConnectRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertHangUpRsp(HangUpRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    /**
     * The user type uses the 0/1/2 codes of convertUserType.
     */
    public static CommonEntUserStatusSynRsp convertUserStatusSynRsp(UserStatusSynRsp data) {
        if (data == null) {
            return null;
        }

        CommonEntUserStatusSynRsp message = new CommonEntUserStatusSynRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        message.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        message.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        message.mUserType = convertUserType(data.userType);
        message.mMicNo = unBoxValueSafely(data.micNo);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }
    public static BaseCommonChatRsp convertMuteRsp(MuteRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertMuteSelfRsp(MuteSelfRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertLockPositionRsp(LockPositionRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static CommonEntOnlineUserRsp convertOnlineUserRsp(OnlineUserRsp data) {
        if (data == null) {
            return null;
        }

        CommonEntOnlineUserRsp message = new CommonEntOnlineUserRsp();
        // Unlike the request responses, this message carries no unique id, result code or reason.
        message.mEntMode = unBoxValueSafely(data.entMode);
        message.mMicType = unBoxValueSafely(data.micType);
        message.mPreside = convertOnlineUser(data.preside);
        // Guests and online users are filtered by convertOnlineUser, so unlocked empty seats never
        // reach mGuestList or mOnlineUserList. Each list is null when the source list is null or
        // empty.
        message.mGuestList = convertOnlineUserList(data.guests);
        message.mOnlineUserList = convertOnlineUserList(data.onlineUsers);
        message.mBattleInfo = convertBattleInfo(data.battleInfo);
        message.mTimestamp = unBoxValueSafely(data.timestamp);

        return message;
    }

    public static BaseCommonChatRsp convertStartRsp(StartRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }


    public static BaseCommonChatRsp convertStopRsp(StopRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }


    public static BaseCommonChatRsp convertStartBattleRsp(StartBattleRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertStopBattleRsp(StopBattleRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertExtraTimeRsp(ExtraTimeRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }

    public static BaseCommonChatRsp convertCleanCharmValueRsp(CleanCharmValueRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp message = new BaseCommonChatRsp();
        message.mUniqueId = unBoxValueSafely(data.uniqueId);
        message.mResultCode = unBoxValueSafely(data.resultCode);
        message.mReason = data.reason;
        return message;
    }


    public static CommonEntWaitUserUpdateMessage convertWaitUserUpdate(WaitUserUpdate data) {
        if (data == null) {
            return null;
        }

        CommonEntWaitUserUpdateMessage message = new CommonEntWaitUserUpdateMessage();
        message.mAppId = unBoxValueSafely(data.appId);
        message.mRoomId = unBoxValueSafely(data.roomId);
        // This repeats the mapping in convertUserType: mic user 0, guest 1, preside 2. Unknown or
        // null types fall back to 0, the same code as a mic user. Both places must change together
        // or the two message paths will disagree.
        if (data.userType == UserType.USER_TYPE_MICUSER) {
            message.mUserType = 0;
        } else if (data.userType == UserType.USER_TYPE_GUEST) {
            message.mUserType = 1;
        } else if (data.userType == UserType.USER_TYPE_PRESIDE) {
            message.mUserType = 2;
        } else {
            message.mUserType = 0;
        }
        message.mWaitUser = convertWaitUser(data.waitUser);
        message.mIsJoin = unBoxValueSafely(data.isJoin);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }
    public static CommonEntBattleTimeMessage convertBattleTime(BattleTime data) {
        if (data == null) {
            return null;
        }

        CommonEntBattleTimeMessage message = new CommonEntBattleTimeMessage();
        message.mStartTime = unBoxValueSafely(data.startTime);
        message.mTotalTime = unBoxValueSafely(data.totalTime);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }

    public static CommonEntBattleInfoMessage convertBattleInfo(BattleInfo data) {
        if (data == null) {
            return null;
        }

        CommonEntBattleInfoMessage message = new CommonEntBattleInfoMessage();
        // The home side becomes mHomeTeamInfo and the away side becomes mMatchedTeamInfo. Either
        // side stays null when absent.
        message.mHomeTeamInfo = convertTeamInfo(data.home);
        message.mMatchedTeamInfo = convertTeamInfo(data.away);
        message.mBattleTime = convertBattleTime(data.battleTime);
        message.isOpen = unBoxValueSafely(data.isOpen);
        message.mvpUserId = unBoxValueSafely(data.mvpUserId);
        return message;
    }
    public static CommonEntBattleResultMessage convertBattleResult(BattleResult data) {
        if (data == null) {
            return null;
        }

        CommonEntBattleResultMessage message = new CommonEntBattleResultMessage();
        message.mBattleResultType = convertBattleResultType(data.battleResultType);
        // Winners come from the source field named winers. When that list is null or empty,
        // mWinnerList is null.
        message.mWinnerList = convertBattleUserList(data.winers);
        message.mContent = data.content;
        message.mTimestamp  = unBoxValueSafely(data.timeStamp);
        return message;
    }

    public static CommonEntGiftMessage convertDirectGiftMsg(DirectGiftMsg data) {
        if (data == null) {
            return null;
        }

        CommonEntGiftMessage message = new CommonEntGiftMessage();
        message.mAppId = unBoxValueSafely(data.appId);
        message.mRoomId = unBoxValueSafely(data.roomId);
        message.mSender = ProtoMessageParser.toChatUser(data.sender);
        // The receiver list is null when the source list is null or empty. Receivers without inner
        // userInfo are left out.
        message.mReceiverList = convertUserInfoList(data.receivers);
        // conseUnifiedNo is assigned as-is, not unboxed, so it can be null.
        message.mConseUnifiedNo = data.conseUnifiedNo;
        message.mGiftId = unBoxValueSafely(data.giftId);
        message.mQuantity = unBoxValueSafely(data.quantity);
        message.mDuration = unBoxValueSafely(data.duration);
        message.mAddCharmValue = unBoxValueSafely(data.addCharmValue);
        message.mTimestamp = unBoxValueSafely(data.timeStamp);
        message.mIsToAll = unBoxValueSafely(data.isToAll);
        message.mHits = unBoxValueSafely(data.hits);
        message.mPayType = unBoxValueSafely(data.payType);
        return message;
    }

    /**
     * Only part of DirectGiftMsg's fields are copied here. Duration, hits, isToAll and
     * addCharmValue stay at their defaults for a combo-over message.
     */
    public static CommonEntGiftComboOverMessage convertDirectGiftComboOver(DirectGiftComboOver data) {
        if (data == null) {
            return null;
        }

        CommonEntGiftComboOverMessage message = new CommonEntGiftComboOverMessage();
        message.mAppId = unBoxValueSafely(data.appId);
        message.mRoomId = unBoxValueSafely(data.roomId);
        message.mSender = ProtoMessageParser.toChatUser(data.sender);
        message.mReceiverList = convertUserInfoList(data.receivers);
        message.mConseUnifiedNo = data.conseUnifiedNo;
        message.mGiftId = unBoxValueSafely(data.giftId);
        message.mQuantity = unBoxValueSafely(data.quantity);
        message.mTimestamp = unBoxValueSafely(data.timeStamp);
        message.mPayType = unBoxValueSafely(data.payType);
        return message;
    }

    /**
     * Only uid, nickname and mic number are filled in. Mute type, charm value and lock state keep
     * their defaults.
     */
    public static CommonEntMicUser convertWaitUser(WaitUser data) {
        if (data == null) {
            return null;
        }

        CommonEntMicUser user = new CommonEntMicUser();
        user.mUid = unBoxValueSafely(data.userId);
        user.mNickname = data.nickname;
        user.mMicNo = unBoxValueSafely(data.micNo);
        return user;
    }


    /**
     * Only the total score is kept.
     */
    public static CommonEntTeamInfo convertTeamInfo(TeamInfo data) {
        if (data == null) {
            return null;
        }

        CommonEntTeamInfo info = new CommonEntTeamInfo();
        info.mScore = unBoxValueSafely(data.totalScore);
        return info;
    }


    /**
     * Unlike the other list converters, this one returns an empty list rather than null for null
     * or empty input, so callers of mWaitUserList can iterate without a null check. The returned
     * Collections.emptyList() is immutable: adding to it throws UnsupportedOperationException.
     */
    public static List<CommonEntMicUser> convertWaitUserList(List<WaitUser> data) {
        if (data == null || data.isEmpty()) {
            return Collections.emptyList();
        }

        List<CommonEntMicUser> lists = new ArrayList<>();
        for (WaitUser item : data) {
            CommonEntMicUser itemMessage = convertWaitUser(item);
            if (itemMessage != null) {
                lists.add(itemMessage);
            }
        }

        return lists;
    }

    public static CommonEntMicUser convertOnlineUser(OnlineUser data) {
        if (data == null) {
            return null;
        }

        // An empty seat is kept only when it is locked
        if ((unBoxValueSafely(data.userId) <= 0L) && !unBoxValueSafely(data.locked)) {
            return null;
        }

        // Negative user ids count as empty seats just like zero. A locked empty seat is kept with
        // its mic number and seat id so it can still be shown.
        CommonEntMicUser user = new CommonEntMicUser();
        user.mMicNo = unBoxValueSafely(data.micNo);
        user.mUid = unBoxValueSafely(data.userId);
        user.mNickname = data.nickname;
        user.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        user.mTotalCharmValue = unBoxValueSafely(data.totalCharmValue);
        user.mLocked = unBoxValueSafely(data.locked);
        user.mSeatId = unBoxValueSafely(data.seatId);
        user.hatUser = unBoxValueSafely(data.hatUser);
        user.hangerType = unBoxValueSafely(data.hangerType);
        return user;
    }

    /**
     * Only uid, nickname and the MVP flag are filled in. The mic number keeps its default.
     */
    public static CommonEntMicUser convertBattleUser(BattleUser data) {
        if (data == null) {
            return null;
        }

        CommonEntMicUser user = new CommonEntMicUser();
        user.mUid = unBoxValueSafely(data.userId);
        user.mNickname = data.nickname;
        user.mIsMvp = unBoxValueSafely(data.isMvp);
        return user;
    }

    public static CommonEntUserInfo convertUserInfo(EntUserInfo data) {
        // A wrapper with no inner userInfo is treated like a null item and skipped by
        // convertUserInfoList.
        if (data == null || data.userInfo == null) {
            return null;
        }

        CommonEntUserInfo info = new CommonEntUserInfo();
        info.mUid = unBoxValueSafely(data.userInfo.userId);
        info.mNickname = data.userInfo.nickName;
        // The source level field is stored as the wealth level.
        info.mWealthLevel = unBoxValueSafely(data.userInfo.level);
        info.mTags=data.userInfo.tags;
        info.mFansCard = ProtoMessageParser.toFansCard(data.userInfo.fansCard);
        info.mBubbleType = unBoxValueSafely(data.userInfo.bubbleType);
        info.mHangerType = unBoxValueSafely(data.userInfo.hangerType);
        // mTags is never left null, so readers can iterate it directly. This check must stay after
        // the assignment above, or it would be overwritten.
        if(info.mTags==null){
            info.mTags = new ArrayList<>();
        }
        // The charm value comes from the outer EntUserInfo, not from the nested userInfo like the
        // other fields.
        info.mCharmValue = unBoxValueSafely(data.charmValue);
        return info;
    }


    public static CommonChatRoomOnlineStatusMessage convertRoomStatus(RoomStatusRsp message) {
        if (message == null) {
            return null;
        }

        CommonChatRoomOnlineStatusMessage data = new CommonChatRoomOnlineStatusMessage();
        data.uniqueId = unBoxValueSafely(message.uniqueId);
        // The source userCnt field is stored as onlineCnt.
        data.onlineCnt = unBoxValueSafely(message.userCnt);
        data.hotValue = unBoxValueSafely(message.hotValue);
        return data;
    }

    /**
     * None maps to 0, battle to 1 and guest to 2. Null or any other mode also yields 0.
     */
    public static int convertEntMode(EntMode mode) {
        int result = 0;
        if (mode == EntMode.ENT_MODE_NONE) {
            result = 0;
        } else if (mode == EntMode.ENT_MODE_BATTLE) {
            result = 1;
        } else if (mode == EntMode.ENT_MODE_GUEST) {
            result = 2;
        }
        return result;
    }


    /**
     * Maps mic user to 0, guest to 1 and preside to 2. Any other value, including null, yields 0,
     * so an unknown type is indistinguishable from a mic user.
     */
    public static int convertUserType(UserType type) {
        int result = 0;
        if (type == UserType.USER_TYPE_MICUSER) {
            result = 0;
        } else if (type == UserType.USER_TYPE_GUEST) {
            result = 1;
        } else if (type == UserType.USER_TYPE_PRESIDE) {
            result = 2;
        }

        return result;
    }


    /**
     * Home win maps to 1, away win to 2 and tie to 3. The starting value is 1, so a null or
     * unrecognised result type reads as a home win.
     */
    public static int convertBattleResultType(BattleResultType type) {
        int result = 1;
        if (type == BattleResultType.BATTLE_HOME_WIN) {
            result = 1;
        } else if (type == BattleResultType.BATTLE_AWAY_WIN) {
            result = 2;
        } else if (type == BattleResultType.BATTLE_TIE) {
            result = 3;
        }

        return result;
    }

    public static CommonEntHatUserMessage convertHatUserMsg(HatUserMsg data){
        if(data==null){
            return null;
        }
        CommonEntHatUserMessage message = new CommonEntHatUserMessage();
        // hatUsers is null when the message holds no hat users.
        message.hatUsers = convertHatUserList(data.hatUsers);
        message.mTimestamp = unBoxValueSafely(data.timestamp);
        return message;
    }

    private static CommonEntHatUser convertHatUser(HatUser data){
        if(data==null){
            return null;
        }

        CommonEntHatUser user = new CommonEntHatUser();
        user.userId = unBoxValueSafely(data.userId);
        return user;
    }

    public static BaseCommonChatRsp convertInviteJoinRsp(InviteJoinRsp data) {
        if (data == null) { return null; }

        BaseCommonChatRsp rsp = new BaseCommonChatRsp();
        rsp.mUniqueId = unBoxValueSafely(data.uniqueId);
        rsp.mResultCode = unBoxValueSafely(data.resultCode);
        rsp.mReason = data.reason;
        return rsp;
    }

    public static CommonEntInviteConnectRsp convertInviteConnectRsp(InviteConnectRsp data) {
        if (data == null) { return null; }

        CommonEntInviteConnectRsp rsp = new CommonEntInviteConnectRsp();
        rsp.mUniqueId = unBoxValueSafely(data.uniqueId);
        rsp.mResultCode = unBoxValueSafely(data.resultCode);
        rsp.mReason = data.reason;
        rsp.mSdkInfo = ProtoMessageParser.toStreamSdkInfo(data.sdkInfo,false);
        rsp.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        rsp.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        rsp.mMicNo = unBoxValueSafely(data.micNo);
        rsp.mTimestamp = unBoxValueSafely(data.timestamp);
        return rsp;
    }

    public static BaseCommonChatRsp convertInviteRejectRsp(InviteRejectRsp data) {
        if (data == null) { return null; }

        BaseCommonChatRsp rsp = new BaseCommonChatRsp();
        rsp.mUniqueId = unBoxValueSafely(data.uniqueId);
        rsp.mResultCode = unBoxValueSafely(data.resultCode);
        rsp.mReason = data.reason;
        return rsp;
    }

    public static CommonEntInviteMessage convertInviteMsg(InviteMsg data) {
        if (data == null) { return null; }

        CommonEntInviteMessage rsp = new CommonEntInviteMessage();
        rsp.userId = unBoxValueSafely(data.userId);
        rsp.nickName = data.nickName;
        rsp.msg = data.msg;
        return rsp;
    }

    public static CommonEntInviteResultMessage convertInviteResultMsg(InviteResultMsg data) {
        if (data == null) { return null; }

        CommonEntInviteResultMessage rsp = new CommonEntInviteResultMessage();
        rsp.userInfo = ProtoMessageParser.toChatUser(data.userInfo);
        rsp.toUserInfo = ProtoMessageParser.toChatUser(data.toUserInfo);
        rsp.reason = data.reason;
        return rsp;
    }

    public static CommonEntFastConnectRsp convertFastConnectRsp(FastConnectRsp data) {
        if (data == null) { return null; }

        CommonEntFastConnectRsp rsp = new CommonEntFastConnectRsp();
        rsp.mUniqueId = unBoxValueSafely(data.uniqueId);
        rsp.mResultCode = unBoxValueSafely(data.resultCode);
        rsp.mReason = data.reason;
        rsp.mSdkInfo = ProtoMessageParser.toStreamSdkInfo(data.sdkInfo,false);
        rsp.mMuteType = ProtoMessageParser.toMuteTypeCode(data.muteType);
        rsp.mUserStatus = ProtoMessageParser.toUserStatusCode(data.status);
        rsp.mMicNo = unBoxValueSafely(data.micNo);
        rsp.mTimestamp = unBoxValueSafely(data.timestamp);
        return rsp;
    }

    public static BaseCommonChatRsp convertMicSwitchRsp(MicSwitchRsp data) {
        if (data == null) {
            return null;
        }

        BaseCommonChatRsp commonRsp = new BaseCommonChatRsp();
        commonRsp.mUniqueId = unBoxValueSafely(data.uniqueId);
        commonRsp.mResultCode = unBoxValueSafely(data.resultCode);
        commonRsp.mReason = data.reason;
        return commonRsp;
    }
}
