/*
 * Sends mic-control requests (one-to-one connect and hang-up, starting and stopping a mic session,
 * locking positions, joining and leaving, muting, and group invite handling) as Wire protobuf
 * messages through the inherited chat service. It also turns incoming protobuf messages into
 * ImMessage objects and fans them out to registered listeners. Each request gets a fresh id from
 * ImBaseUtils, and that same id goes both into the request body and into sendIMMessage. Requests
 * taking an ISendCallback report the server's result code through checkForError. The mic-status
 * and group-online-user queries instead feed a successful reply through parsePbMessage and
 * dispatchMessage, so listeners receive it the same way as any other converted message.
 */
package com.ximalaya.ting.android.liveim.mic;

import RM.Mic.ConnectReq;
import RM.Mic.ConnectRsp;
import RM.Mic.GroupConnectReq;
import RM.Mic.GroupConnectRsp;
import RM.Mic.GroupInviteCancelReq;
import RM.Mic.GroupInviteCancelRsp;
import RM.Mic.GroupInviteRejectReq;
import RM.Mic.GroupInviteRejectRsp;
import RM.Mic.GroupInviteReq;
import RM.Mic.GroupInviteRsp;
import RM.Mic.GroupLeaveReq;
import RM.Mic.GroupLeaveRsp;
import RM.Mic.GroupOnlineUserReq;
import RM.Mic.GroupOnlineUserRsp;
import RM.Mic.HangUpReq;
import RM.Mic.HangUpRsp;
import RM.Mic.JoinReq;
import RM.Mic.JoinRsp;
import RM.Mic.LeaveReq;
import RM.Mic.LeaveRsp;
import RM.Mic.LockPositionReq;
import RM.Mic.LockPositionRsp;
import RM.Mic.MicStatusReq;
import RM.Mic.MicStatusRsp;
import RM.Mic.MuteReq;
import RM.Mic.MuteRsp;
import RM.Mic.MuteSelfReq;
import RM.Mic.MuteSelfRsp;
import RM.Mic.OnlineUserReq;
import RM.Mic.StartReq;
import RM.Mic.StartRsp;
import RM.Mic.StopReq;
import RM.Mic.StopRsp;
import RM.Mic.UserStatusSyncReq;
import RM.Mic.WaitUserReq;

import android.content.Context;

import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.liveim.base.BaseChatService;
import com.ximalaya.ting.android.liveim.base.callback.ISendCallback;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteInfo;
import com.ximalaya.ting.android.liveim.mic.entity.GroupInviteResult;
import com.ximalaya.ting.android.liveim.mic.entity.GroupOnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.MicStatus;
import com.ximalaya.ting.android.liveim.mic.entity.OnlineUserListSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.UserStatusSyncResult;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserList;
import com.ximalaya.ting.android.liveim.mic.entity.WaitUserUpdate;
import com.ximalaya.ting.android.liveim.mic.util.PbMessageUtil;

import java.util.Map;

/**
 * Both directions meet here: the request methods call sendIMMessage, and converted messages go to
 * each listener in the inherited mCommonMessageListeners collection.
 */
public class MicMessageServiceImpl extends BaseChatService<IMicMessageListener> implements  IXmMicMessageService{

    /**
     * Keeps no state of its own; the context is handed straight to BaseChatService.
     */
    public MicMessageServiceImpl(Context context) {
        super(context);
    }

    @Override
    public String getMessageNameFilter() {
        return "RM.Mic";
    }

    @Override
    public void initPbAdapters(Map<String, BaseImMessageAdapter.AdapterEx> adapters) {
        PbMessageUtil.initChatPbAdapters(adapters);
    }

    @Override
    protected ImMessage parsePbMessage(Message pb) {
        return PbMessageUtil.convertChatMessage(pb);
    }

    @Override
    protected void dispatchMessage(ImMessage msg) {
        for (IMicMessageListener listener : mCommonMessageListeners) {
            if (msg instanceof UserStatusSyncResult) {
                listener.onUserStateChanged((UserStatusSyncResult) msg);
            } else if (msg instanceof WaitUserUpdate) {
                listener.onRecvWaitUserUpdate((WaitUserUpdate) msg);
            } else if (msg instanceof WaitUserList) {
                listener.onRecvWaitUsers((WaitUserList) msg);
            } else if (msg instanceof OnlineUserListSyncResult) {
                listener.onRecvOnlineUsers((OnlineUserListSyncResult) msg);
            } else if (msg instanceof MicStatus) {
                listener.onRecMicStatus((MicStatus) msg);
            } else if (msg instanceof GroupInviteInfo) {
                listener.onRecvGroupInviteInfo((GroupInviteInfo) msg);
            } else if (msg instanceof GroupInviteResult) {
                listener.onRecvGroupInviteResult((GroupInviteResult) msg);
            } else if (msg instanceof GroupOnlineUserListSyncResult) {
                listener.onRecvGroupOnlineUsers((GroupOnlineUserListSyncResult) msg);
            }
        }
    }


    @Override
    public void queryUserStatus() {
        // The id is built into the request and also passed to sendIMMessage, so a reply can be
        // matched to this request.
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        UserStatusSyncReq req = new UserStatusSyncReq.Builder()
                .uniqueId(uniqueId)
                .build();
        // No result callback is given, so nothing in this method handles a direct reply to the
        // request.
        sendIMMessage(uniqueId, req, null);
    }

    @Override
    public void queryWaitUsers() {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        WaitUserReq req = new WaitUserReq.Builder()
                .uniqueId(uniqueId)
                .build();
        // Sent without a callback, like queryUserStatus, so no reply is handled here.
        sendIMMessage(uniqueId, req, null);
    }


    @Override
    public void queryOnlineUsers() {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        OnlineUserReq req = new OnlineUserReq.Builder()
                .uniqueId(uniqueId)
                .build();
        // Sent without a callback; any reply is not processed by this method.
        sendIMMessage(uniqueId, req, null);

    }

    @Override
    public void queryMicStatus() {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        MicStatusReq req = new MicStatusReq.Builder()
                .uniqueId(uniqueId)
                .build();
        // Unlike the other queries, this one reads the reply and republishes it to listeners when
        // the server reports success.
        sendIMMessage(uniqueId, req, new IRequestResultCallBack<MicStatusRsp>() {
            @Override
            public void onSuccess(@Nullable MicStatusRsp result) {
                // A missing response is dropped silently; listeners get nothing.
                if (result == null) {
                    return;
                }


                // A null result code is treated as -1, so a reply without a code counts as
                // failure: null becomes -1, -1 is not 0, and the method returns before
                // dispatching.
                int errCode = -1;
                if (result.resultCode != null) {
                    errCode = result.resultCode;
                }

                if (errCode != 0) {
                    return;
                }

                // The response object itself goes through the same conversion as any other
                // incoming message, so which listener callback fires depends on what PbMessageUtil
                // returns for it.
                ImMessage imMessage = parsePbMessage(result);

                dispatchMessage(imMessage);
            }

            // Transport failures are ignored; neither the caller nor any listener is told.
            @Override
            public void onFail(int errorCode, String failMsg) {

            }
        });
    }

    /**
     * Returns true when the caller should stop, either because there is no callback to notify or
     * because an error was just reported. For example, with a callback and resultCode null the
     * value becomes -1, onSendError(-1, reason) is called, and true is returned; with resultCode 0
     * it returns false and the caller goes on to report success. With a null callback it returns
     * true even for code 0, so success is never reported to anyone.
     */
    private boolean checkForError(ISendCallback callback, Integer resultCode, String reason) {
        if (callback == null) {
            return true;
        }

        int resultValue = -1;
        if (resultCode != null) {
            resultValue = resultCode;
        }

        if (resultValue == 0) {
            return false;
        }

        callback.onSendError(resultValue, reason);

        return true;
    }

    @Override
    public void connect(long toUid, final ISendCallback callback) {
        // toUid is the user being connected to; the same id is used for the request body and for
        // matching the reply.
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        ConnectReq req = new ConnectReq.Builder()
                .toUserId(toUid)
                .uniqueId(uniqueId)
                .build();
        sendIMMessage(uniqueId, req, new IRequestResultCallBack<ConnectRsp>() {
            @Override
            public void onSuccess(@Nullable ConnectRsp result) {
                // A null response ends here without calling the callback, so the caller gets
                // neither success nor error.
                if (result == null) {
                    return;
                }

                // Server-side errors (non-zero or missing resultCode) are sent to
                // callback.onSendError with the server's reason text.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                // checkForError already returned true for a null callback, so reaching this line
                // means the callback is set and the result code was 0.
                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            // Transport-level failures are forwarded with the sender's own code and message,
            // distinct from the server result codes handled in onSuccess.
            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });

    }

    @Override
    public void hangUp(long toUid, final ISendCallback callback) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        // Same request and reply handling as connect, aimed at toUid.
        HangUpReq req = new HangUpReq.Builder()
                .toUserId(toUid)
                .uniqueId(uniqueId)
                .build();

        sendIMMessage(uniqueId, req, new IRequestResultCallBack<HangUpRsp>() {
            @Override
            public void onSuccess(@Nullable HangUpRsp result) {
                // A null reply leaves the callback uncalled.
                if (result == null) {
                    return;
                }

                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });

    }


    @Override
    public void start(int maxCnt, final ISendCallback callback) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        // maxCnt is sent as-is; this method does no range check, so any limit is enforced by the
        // server's result code.
        StartReq req = new StartReq.Builder()
                .uniqueId(uniqueId)
                .maxCnt(maxCnt)
                .build();

        sendIMMessage(uniqueId, req, new IRequestResultCallBack<StartRsp>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable StartRsp result) {
                if (result == null) {
                    return;
                }

                // Errors, including a missing result code read as -1, go to the callback and stop
                // here.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }


                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void stop(final ISendCallback callback) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        // The request carries only the id; whatever is stopped is determined on the server side.
        StopReq req = new StopReq.Builder()
                .uniqueId(uniqueId)
                .build();

        sendIMMessage(uniqueId, req, new IRequestResultCallBack<StopRsp>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable StopRsp result) {
                if (result == null) {
                    return;
                }

                // Same result-code rule as the other callback methods: only code 0 reaches
                // onSendSuccess.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }


    @Override
    public void lockPosition(int lockPos, boolean isLock, final ISendCallback callback) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();

        // lockPos is sent as micNo and isLock chooses between locking and unlocking that position;
        // no local check is made on the position number.
        LockPositionReq req = new LockPositionReq.Builder()
                .isLock(isLock)
                .micNo(lockPos)
                .uniqueId(uniqueId)
                .build();

        sendIMMessage(uniqueId, req, new IRequestResultCallBack<LockPositionRsp>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable LockPositionRsp result) {
                if (result == null) {
                    return;
                }

                // A failed lock or unlock is reported with the server's reason.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });

    }

    @Override
    public void join(int micPosition, int micType, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // micPosition goes out as micNo and micType as userMicType, both unchecked here.
        JoinReq req = new JoinReq.Builder()
                .micNo(micPosition)
                .userMicType(micType)
                .uniqueId(msgUniqueId)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<JoinRsp>() {
            @Override
            public void onSuccess(@Nullable JoinRsp result) {
                if (result == null) {
                    return;
                }

                // Only result code 0 leads to onSendSuccess; any other code, or none, goes to
                // onSendError.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void leave(final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Carries only the id, like stop.
        LeaveReq req = new LeaveReq.Builder()
                .uniqueId(msgUniqueId)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<LeaveRsp>() {
            @Override
            public void onSuccess(@Nullable LeaveRsp result) {
                if (result == null) {
                    return;
                }

                // Same error and success flow as join.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void mute(long userId, boolean isMute, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Mutes or unmutes another user, toUserId, as opposed to muteSelf below.
        MuteReq req = new MuteReq.Builder()
                .uniqueId(msgUniqueId)
                .toUserId(userId)
                .mute(isMute)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<MuteRsp>() {
            @Override
            public void onSuccess(@Nullable MuteRsp result) {
                if (result == null) {
                    return;
                }

                // Server refusals come back through checkForError with the server's reason.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void muteSelf(boolean isMute, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Only the mute flag and id are sent; the target is not in the request.
        MuteSelfReq req = new MuteSelfReq.Builder()
                .uniqueId(msgUniqueId)
                .mute(isMute)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<MuteSelfRsp>() {
            @Override
            public void onSuccess(@Nullable MuteSelfRsp result) {
                if (result == null) {
                    return;
                }

                // Same result-code rule as mute.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void inviteAnchor(long userId, String userNick, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // The nickname is sent alongside the target user id; a null nickname is passed to the Wire
        // builder unchanged.
        GroupInviteReq req = new GroupInviteReq.Builder()
                .uniqueId(msgUniqueId)
                .toUserId(userId)
                .toUserNickName(userNick)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<GroupInviteRsp>() {
            @Override
            public void onSuccess(@Nullable GroupInviteRsp result) {
                if (result == null) {
                    return;
                }

                // An invite the server refuses is reported here; whatever the invited user later
                // answers is not part of this reply.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void cancelInviteAnchor(long groupMicId, long userId, final ISendCallback callback) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        // Cancelling needs both the group mic id and the invited user's id, unlike rejectAnchor
        // and connectAnchor, which send only the group mic id.
        GroupInviteCancelReq req = new GroupInviteCancelReq.Builder()
                .uniqueId(uniqueId)
                .groupMicId(groupMicId)
                .userId(userId)
                .build();
        sendIMMessage(uniqueId, req, new IRequestResultCallBack<GroupInviteCancelRsp>() {
            @Override
            public void onSuccess(@Nullable GroupInviteCancelRsp result) {
                if (result == null) {
                    return;
                }

                // Same result-code handling as the other callback methods.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void rejectAnchor(long groupMicId, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Identifies the invitation only by groupMicId.
        GroupInviteRejectReq req = new GroupInviteRejectReq.Builder()
                .uniqueId(msgUniqueId)
                .groupMicId(groupMicId)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<GroupInviteRejectRsp>() {
            @Override
            public void onSuccess(@Nullable GroupInviteRejectRsp result) {
                if (result == null) {
                    return;
                }

                // Errors go to the callback; a null reply is silently dropped above.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void connectAnchor(long groupMicId, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Also identified only by groupMicId.
        GroupConnectReq req = new GroupConnectReq.Builder()
                .uniqueId(msgUniqueId)
                .groupMicId(groupMicId)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<GroupConnectRsp>() {
            @Override
            public void onSuccess(@Nullable GroupConnectRsp result) {
                if (result == null) {
                    return;
                }

                // Only code 0 counts as success.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void leaveAnchorMic(long groupMicId, final ISendCallback callback) {
        long msgUniqueId = ImBaseUtils.getMsgUniqueId();
        // Leaves the group mic identified by groupMicId.
        GroupLeaveReq req = new GroupLeaveReq.Builder()
                .uniqueId(msgUniqueId)
                .groupMicId(groupMicId)
                .build();
        sendIMMessage(msgUniqueId, req, new IRequestResultCallBack<GroupLeaveRsp>() {
            @Override
            public void onSuccess(@Nullable GroupLeaveRsp result) {
                if (result == null) {
                    return;
                }

                // Same result-code handling as connectAnchor.
                if (checkForError(callback, result.resultCode, result.reason)) {
                    return;
                }

                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFail(int errorCode, String failMsg) {
                if (callback != null) {
                    callback.onSendError(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void queryGroupOnlineUsers() {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        GroupOnlineUserReq req = new GroupOnlineUserReq.Builder()
                .uniqueId(uniqueId)
                .build();

        // Mirrors queryMicStatus: a successful reply is converted and sent to the listeners rather
        // than to a caller callback.
        sendIMMessage(uniqueId, req, new IRequestResultCallBack<GroupOnlineUserRsp>() {
            @Override
            public void onSuccess(@Nullable GroupOnlineUserRsp result) {
                if (result == null) {
                    return;
                }

                // 检查是否出错
                int errCode = -1;
                // A null code becomes -1, so the reply is dropped.
                if (result.resultCode != null) {
                    errCode = result.resultCode;
                }

                if (errCode != 0) {
                    return;
                }

                // Listeners receive whatever PbMessageUtil converts the response into, handled
                // through the same type checks as any other message.
                ImMessage imMessage = parsePbMessage(result);

                dispatchMessage(imMessage);
            }

            // Failures are ignored, as in queryMicStatus.
            @Override
            public void onFail(int errorCode, String failMsg) {

            }
        });
    }
}
