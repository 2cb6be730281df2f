/*
 * Registers the Wire protobuf adapters for mic messages and turns decoded mic messages into app
 * entities. initChatPbAdapters fills a caller-supplied map, keyed by each message class's name,
 * with an AdapterEx that pairs the type's ProtoAdapter with an optional callback reading the
 * message's uniqueId. Some types are registered with a null callback instead. convertChatMessage
 * then routes a decoded Message by its runtime type to the matching MicProtoParser converter and
 * returns null for any type it does not convert.
 */
package com.ximalaya.ting.android.liveim.mic.util;

import RM.Mic.ConnectRsp;
import RM.Mic.GroupConnectRsp;
import RM.Mic.GroupInviteCancelRsp;
import RM.Mic.GroupInviteMsg;
import RM.Mic.GroupInviteRejectRsp;
import RM.Mic.GroupInviteResultMsg;
import RM.Mic.GroupInviteRsp;
import RM.Mic.GroupLeaveRsp;
import RM.Mic.GroupOnlineUserRsp;
import RM.Mic.HangUpRsp;
import RM.Mic.JoinRsp;
import RM.Mic.LeaveRsp;
import RM.Mic.LockPositionRsp;
import RM.Mic.MicStatusRsp;
import RM.Mic.MuteRsp;
import RM.Mic.MuteSelfRsp;
import RM.Mic.OnlineUserRsp;
import RM.Mic.StartRsp;
import RM.Mic.StopRsp;
import RM.Mic.UserStatusSyncRsp;
import RM.Mic.WaitUserRsp;
import RM.Mic.WaitUserUpdate;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.lib.util.CommonUtils;

import java.util.Map;

public class PbMessageUtil {
	/**
	 * Keys are Class.getName() strings such as RM.Mic.ConnectRsp; every callback casts the message
	 * to the type it is registered under and reads uniqueId, with null read as 0 through unBox,
	 * and none of them uses the version argument.
	 */
	public static void initChatPbAdapters(Map adapters) {
		addAdapterEx(adapters, ConnectRsp.class, ConnectRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((ConnectRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, HangUpRsp.class, HangUpRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((HangUpRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, JoinRsp.class, JoinRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((JoinRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, LeaveRsp.class, LeaveRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((LeaveRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, LockPositionRsp.class, LockPositionRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((LockPositionRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, MuteRsp.class, MuteRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((MuteRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, MuteSelfRsp.class, MuteSelfRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((MuteSelfRsp) message).uniqueId);
			}
		});
		// Registered with a null callback, so no uniqueId reader is supplied for this type.
		addAdapterEx(adapters, OnlineUserRsp.class, OnlineUserRsp.ADAPTER, null);
		addAdapterEx(adapters, StartRsp.class, StartRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((StartRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, StopRsp.class, StopRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((StopRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, MicStatusRsp.class, MicStatusRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((MicStatusRsp) message).uniqueId);
			}
		});
		// These sync and push types also get a null callback; all of them are among the types
		// convertChatMessage turns into entities.
		addAdapterEx(adapters, UserStatusSyncRsp.class, UserStatusSyncRsp.ADAPTER, null);
		addAdapterEx(adapters, WaitUserRsp.class, WaitUserRsp.ADAPTER, null);
		addAdapterEx(adapters, WaitUserUpdate.class, WaitUserUpdate.ADAPTER, null);
		addAdapterEx(adapters, GroupInviteRsp.class, GroupInviteRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupInviteRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, GroupConnectRsp.class, GroupConnectRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupConnectRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, GroupInviteRejectRsp.class, GroupInviteRejectRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupInviteRejectRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, GroupInviteCancelRsp.class, GroupInviteCancelRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupInviteCancelRsp) message).uniqueId);
			}
		});
		addAdapterEx(adapters, GroupLeaveRsp.class, GroupLeaveRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupLeaveRsp) message).uniqueId);
			}
		});
		// GroupOnlineUserRsp, unlike OnlineUserRsp, is registered with a uniqueId callback.
		addAdapterEx(adapters, GroupOnlineUserRsp.class, GroupOnlineUserRsp.ADAPTER, new BaseImMessageAdapter.IGetPbMsgUniqueIdCallback() {
			@Override
			public long getMessageUniqueId(Message message, String version) {
				return unBox(((GroupOnlineUserRsp) message).uniqueId);
			}
		});
		// The group invite result and invite messages are registered without a uniqueId callback.
		addAdapterEx(adapters, GroupInviteResultMsg.class, GroupInviteResultMsg.ADAPTER, null);
		addAdapterEx(adapters, GroupInviteMsg.class, GroupInviteMsg.ADAPTER, null);
	}

	/**
	 * Wraps CommonUtils.longOrZero; every callback above reads its boxed uniqueId through it.
	 */
	protected static long unBox(Long uniqueId) {
		return CommonUtils.longOrZero(uniqueId);
	}

	/**
	 * Only types with a MicProtoParser converter are handled, so responses such as ConnectRsp or
	 * StartRsp return null; a null message also returns null because instanceof is false for null.
	 */
	public static ImMessage convertChatMessage(Message message) {
		if (message instanceof UserStatusSyncRsp) {
			return MicProtoParser.convert((UserStatusSyncRsp) message);
		} else if (message instanceof WaitUserRsp) {
			return MicProtoParser.convert((WaitUserRsp) message);
		} else if (message instanceof WaitUserUpdate) {
			return MicProtoParser.convert((WaitUserUpdate) message);
		} else if (message instanceof OnlineUserRsp) {
			return MicProtoParser.convert((OnlineUserRsp) message);
		} else if (message instanceof MicStatusRsp) {
			return MicProtoParser.convert((MicStatusRsp) message);
		} else if (message instanceof GroupInviteResultMsg) {
			return MicProtoParser.convert((GroupInviteResultMsg) message);
		} else if (message instanceof GroupInviteMsg) {
			return MicProtoParser.convert((GroupInviteMsg) message);
		} else if (message instanceof GroupOnlineUserRsp) {
			return MicProtoParser.convert((GroupOnlineUserRsp) message);
		}
		return null;
	}

	/**
	 * Keys by getName(), so lookups must use that same name; registering a class a second time
	 * replaces its earlier entry through Map.put.
	 */
	private static void addAdapterEx(Map adapters, Class<? extends Message> messsageCls, ProtoAdapter adapter, BaseImMessageAdapter.IGetPbMsgUniqueIdCallback getPbMsgUniqueIdCallback) {
		adapters.put(messsageCls.getName(), new BaseImMessageAdapter.AdapterEx(adapter, getPbMsgUniqueIdCallback));
	}
}
