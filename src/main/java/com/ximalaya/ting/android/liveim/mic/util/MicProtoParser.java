/*
 * Turns decoded RM.Mic protobuf messages into the app's own mic entity objects, the message-level
 * results being the ImMessage values that PbMessageUtil hands back. Each convert overload maps one
 * proto type field by field. Boxed numeric and boolean fields go through unBoxValueSafely, so an
 * absent field becomes 0, false or a chosen default instead of failing on unboxing. Nested user
 * lists are converted element by element with null entries dropped, and a null tag list on any
 * user becomes an empty list. Message converters return null for a null message, while the two
 * enum converters fall back to a default value instead.
 */
package com.ximalaya.ting.android.liveim.mic.util;

import RM.Mic.GroupInviteMsg;
import RM.Mic.GroupInviteResultMsg;
import RM.Mic.GroupOnlineUserRsp;
import RM.Mic.MicStatusRsp;
import RM.Mic.Model.GroupOnlineUser;
import RM.Mic.Model.OnlineUser;
import RM.Mic.OnlineUserRsp;
import RM.Mic.UserStatusSyncRsp;
import RM.Mic.WaitUserRsp;

import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.mic.constants.GroupMicStatus;
import com.ximalaya.ting.android.liveim.mic.constants.MuteType;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import com.ximalaya.ting.android.liveim.mic.constants.UserStatus;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteResult;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;
import com.ximalaya.ting.android.liveim.mic.entity.OnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.UserStatusSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUser;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserList;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MicProtoParser {
	/**
	 * A null Boolean reads as false, so an absent optional proto flag counts as not set.
	 */
	private static boolean unBoxValueSafely(Boolean value) {
		return value != null && value;
	}

	/**
	 * A null Long becomes 0L, so 0 cannot be told apart from an id or count the server left out.
	 */
	public static long unBoxValueSafely(Long value) {
		return value != null ? value : 0L;
	}

	public static int unBoxValueSafely(Integer value) {
		return value != null ? value : 0;
	}

	/**
	 * Like the one-argument Integer version, but the caller picks the fallback: null with
	 * defaultValue -1 gives -1, while 5 gives 5.
	 */
	public static int unBoxValueSafely(Integer value, int defaultValue) {
		return value != null ? value : defaultValue;
	}

	/**
	 * Looks up the local enum by the proto enum's numeric value; a missing status is read as
	 * offline.
	 */
	public static UserStatus convert(RM.Mic.Model.UserStatus userStatus) {
		return userStatus == null ? UserStatus.USER_STATUS_OFFLINE : UserStatus.fromValue(userStatus.getValue());
	}

	/**
	 * A missing mute type is read as unmuted; otherwise the local enum is found by the proto
	 * value.
	 */
	public static MuteType convert(RM.Mic.Model.MuteType muteType) {
		return muteType == null ? MuteType.UNMUTE : MuteType.fromValue(muteType.getValue());
	}

	/**
	 * Copies request id, result code and reason, then maps status, mute type, mic number and mic
	 * type; a null userMicType unboxes to 0 before the enum lookup.
	 */
	public static UserStatusSyncResult convert(UserStatusSyncRsp message) {
		if (message == null) {
			return null;
		}
		UserStatusSyncResult result = new UserStatusSyncResult();
		result.mUniqueId = unBoxValueSafely(message.uniqueId);
		result.mResultCode = unBoxValueSafely(message.resultCode);
		result.mReason = message.reason;
		result.userStatus = UserStatus.fromValue(message.status);
		result.muteType = MuteType.fromValue(message.muteType);
		result.micNo = unBoxValueSafely(message.micNo);
		result.userMicType = UserMicType.fromValue(unBoxValueSafely(message.userMicType));
		return result;
	}

	/**
	 * Builds a MicStatus returned as an ImMessage; isOpen defaults to false and groupMicId to 0
	 * when the server leaves them out.
	 */
	public static ImMessage convert(MicStatusRsp message) {
		if (message == null) {
			return null;
		}
		MicStatus result = new MicStatus();
		result.isOpen = unBoxValueSafely(message.isOpen);
		result.mUniqueId = unBoxValueSafely(message.uniqueId);
		result.mResultCode = unBoxValueSafely(message.resultCode);
		result.mReason = message.reason;
		result.groupMicId = unBoxValueSafely(message.groupMicId);
		return result;
	}

	/**
	 * maxCnt reads 0 when absent, and mOnlineUsers can be null because convertOnlineUserList
	 * returns null for an absent or empty list.
	 */
	public static OnlineUserListSyncResult convert(OnlineUserRsp message) {
		if (message == null) {
			return null;
		}
		OnlineUserListSyncResult result = new OnlineUserListSyncResult();
		result.mUniqueId = MicProtoParser.unBoxValueSafely(message.uniqueId);
		result.mResultCode = MicProtoParser.unBoxValueSafely(message.resultCode);
		result.mReason = message.reason;
		result.maxCnt = MicProtoParser.unBoxValueSafely(message.maxCnt);
		result.mOnlineUsers = convertOnlineUserList(message.onlineUsers);
		return result;
	}

	/**
	 * Only the waiting-user list is copied; an absent or empty list becomes an empty list rather
	 * than null.
	 */
	public static WaitUserList convert(WaitUserRsp message) {
		if (message == null) {
			return null;
		}

		WaitUserList result = new WaitUserList();
		result.mWaitUserList = convert(message.waitUsers);
		return result;
	}

	/**
	 * A null nested waitUser stays null in the update, and a missing isJoin reads as false.
	 */
	public static WaitUserUpdate convert(RM.Mic.WaitUserUpdate updateMsg) {
		if (updateMsg == null) {
			return null;
		}

		WaitUserUpdate waitUserUpdate = new WaitUserUpdate();
		waitUserUpdate.waitUser = convert(updateMsg.waitUser);
		waitUserUpdate.isJoin = unBoxValueSafely(updateMsg.isJoin);
		return waitUserUpdate;
	}

	/**
	 * The proto's level is stored as wealthLevel; the tags reference is taken as is, and a null
	 * one is replaced by a new empty list so callers can iterate without a null check.
	 */
	public static WaitUser convert(RM.Mic.Model.WaitUser waitUser) {
		if (waitUser == null) {
			return null;
		}

		WaitUser result = new WaitUser();
		result.userId = MicProtoParser.unBoxValueSafely(waitUser.userId);
		result.nickname = waitUser.nickname;
		result.micNo = MicProtoParser.unBoxValueSafely(waitUser.micNo);
		result.userMicType = UserMicType.fromValue(unBoxValueSafely(waitUser.userMicType));
		result.wealthLevel = unBoxValueSafely(waitUser.level);
		result.tags = waitUser.tags;
		if (result.tags == null) {
			result.tags = new ArrayList<>();
		}

		return result;
	}

	/**
	 * Null or empty input returns Collections.emptyList(), which cannot be modified; otherwise a
	 * new ArrayList is built with null elements skipped, so [a, null, b] yields two users.
	 */
	public static List<WaitUser> convert(List<RM.Mic.Model.WaitUser> waitUsers) {
		if (waitUsers == null || waitUsers.isEmpty()) {
			return Collections.emptyList();
		}

		List<WaitUser> result = new ArrayList<WaitUser>();
		for (RM.Mic.Model.WaitUser waitUser : waitUsers) {
			WaitUser waitUser2 = convert(waitUser);
			if (waitUser2 != null) {
				result.add(waitUser2);
			}
		}

		return result;
	}

	/**
	 * Unlike the wait-user list converter, null or empty input returns null rather than an empty
	 * list, so readers of the result must check for null; null elements are skipped.
	 */
	public static List<com.ximalaya.ting.android.liveim.mic.entity.OnlineUser> convertOnlineUserList(List<OnlineUser> onlineUsers) {
		if (onlineUsers == null || onlineUsers.isEmpty()) {
			return null;
		}
		List<com.ximalaya.ting.android.liveim.mic.entity.OnlineUser> myOnlineUserList = new ArrayList<>();
		for (OnlineUser onlineUser : onlineUsers) {
			com.ximalaya.ting.android.liveim.mic.entity.OnlineUser myOnlineUser = convert(onlineUser);
			if (myOnlineUser != null) {
				myOnlineUserList.add(myOnlineUser);
			}
		}
		return myOnlineUserList;
	}

	/**
	 * The fully qualified names keep the local OnlineUser entity apart from the imported proto
	 * OnlineUser; locked reads false and a missing groupMicStatus maps from 0.
	 */
	public static com.ximalaya.ting.android.liveim.mic.entity.OnlineUser convert(OnlineUser onlineUser) {
		if (onlineUser == null) {
			return null;
		}
		com.ximalaya.ting.android.liveim.mic.entity.OnlineUser myOnlineUser = new com.ximalaya.ting.android.liveim.mic.entity.OnlineUser();
		myOnlineUser.micNo = MicProtoParser.unBoxValueSafely(onlineUser.micNo);
		myOnlineUser.userId = MicProtoParser.unBoxValueSafely(onlineUser.userId);
		myOnlineUser.nickname = onlineUser.nickname;
		myOnlineUser.muteType = MuteType.fromValue(onlineUser.muteType);
		myOnlineUser.locked = unBoxValueSafely(onlineUser.locked);
		myOnlineUser.userMicType = UserMicType.fromValue(unBoxValueSafely(onlineUser.userMicType));
		myOnlineUser.wealthLevel = unBoxValueSafely(onlineUser.level);
		myOnlineUser.tags = onlineUser.tags;
		myOnlineUser.groupMicStatus = GroupMicStatus.fromValue(unBoxValueSafely(onlineUser.groupMicStatus));
		// Tags default last, after every other field is set, so a user with no tags still gets a
		// usable empty list.
		if (myOnlineUser.tags == null) {
			myOnlineUser.tags = new ArrayList<>();
		}
		return myOnlineUser;
	}

	/**
	 * Same shape as convertOnlineUserList: null for null or empty input, and null elements
	 * dropped.
	 */
	public static List<com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser> convertGroupOnlineUserList(List<GroupOnlineUser> onlineUsers) {
		if (onlineUsers == null || onlineUsers.isEmpty()) {
			return null;
		}
		List<com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser> myOnlineUserList = new ArrayList<>();
		for (GroupOnlineUser onlineUser : onlineUsers) {
			com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser myOnlineUser = convert(onlineUser);
			if (myOnlineUser != null) {
				myOnlineUserList.add(myOnlineUser);
			}
		}
		return myOnlineUserList;
	}

	/**
	 * Copies streamId but, unlike the single-room user, no mic number, mute type or lock flag;
	 * tags default to an empty list here as well.
	 */
	public static com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser convert(GroupOnlineUser onlineUser) {
		if (onlineUser == null) {
			return null;
		}
		com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser myOnlineUser = new com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUser();
		myOnlineUser.userId = MicProtoParser.unBoxValueSafely(onlineUser.userId);
		myOnlineUser.nickname = onlineUser.nickname;
		myOnlineUser.userMicType = UserMicType.fromValue(unBoxValueSafely(onlineUser.userMicType));
		myOnlineUser.wealthLevel = unBoxValueSafely(onlineUser.level);
		myOnlineUser.tags = onlineUser.tags;
		myOnlineUser.groupMicStatus = GroupMicStatus.fromValue(unBoxValueSafely(onlineUser.groupMicStatus));
		myOnlineUser.streamId = onlineUser.streamId;
		if (myOnlineUser.tags == null) {
			myOnlineUser.tags = new ArrayList<>();
		}
		return myOnlineUser;
	}

	/**
	 * Ids and resultType read 0 when absent; msg is copied as is and may be null.
	 */
	public static GroupInviteResult convert(GroupInviteResultMsg message) {
		if (message == null) {
			return null;
		}
		GroupInviteResult result = new GroupInviteResult();
		result.groupMicId = unBoxValueSafely(message.groupMicId);
		result.userId = unBoxValueSafely(message.userId);
		result.resultType = unBoxValueSafely(message.resultType);
		result.msg = message.msg;
		return result;
	}

	/**
	 * The proto's anchorGrade is stored as anchorLevel; isInvition reads false and gender 0 when
	 * the server leaves them out.
	 */
	public static GroupInviteInfo convert(GroupInviteMsg message) {
		if (message == null) {
			return null;
		}
		GroupInviteInfo result = new GroupInviteInfo();
		result.groupMicId = unBoxValueSafely(message.groupMicId);
		result.userId = unBoxValueSafely(message.userId);
		result.nickName = message.nickName;
		result.msg = message.msg;
		result.isInvition = unBoxValueSafely(message.isInvition);
		result.anchorLevel = unBoxValueSafely(message.anchorGrade);
		result.gender = unBoxValueSafely(message.gender);
		return result;
	}

	/**
	 * Same as the single-room list result plus groupMicId; mOnlineUsers is null when the server
	 * sends no users.
	 */
	public static GroupOnlineUserListSyncResult convert(GroupOnlineUserRsp message) {
		if (message == null) {
			return null;
		}
		GroupOnlineUserListSyncResult result = new GroupOnlineUserListSyncResult();
		result.mUniqueId = MicProtoParser.unBoxValueSafely(message.uniqueId);
		result.mResultCode = MicProtoParser.unBoxValueSafely(message.resultCode);
		result.mReason = message.reason;
		result.maxCnt = MicProtoParser.unBoxValueSafely(message.maxCnt);
		result.mOnlineUsers = convertGroupOnlineUserList(message.onlineUsers);
		result.groupMicId = MicProtoParser.unBoxValueSafely(message.groupMicId);
		return result;
	}
}
