/*
 * Each request method takes a fresh id from IdGenerator, builds the protocol message with that id,
 * and passes both to send, which hands them to the chat room connection. The static ADAPTERS table
 * tells the connection how to decode each response and read its uniqueId, so a response can be
 * matched back to the callback of the request that carried the same id. The constructor installs
 * this table once per instance. Most responses go through a ResultAdapter subclass, which reduces
 * them to a code and reason with result(). The online, wait and song lists are converted by
 * KtvMessageConverter. The song operations wrap the caller's callback with done(). When there is
 * no connection, send fails the request at once on the calling thread.
 */
package com.ximalaya.ting.android.live.ktv.manager.message.impl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.live.common.lib.base.listener.IResultCallback;
import com.ximalaya.ting.android.live.common.lib.entity.LiveCommonResultModel;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongItem;
import com.ximalaya.ting.android.live.ktv.manager.message.IKTVApiCallback;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.util.IdGenerator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.LinkedHashSet;

import ENT.Base.UserType;
import ENT.DrameRo.ConnectReq;
import ENT.DrameRo.ConnectRsp;
import ENT.DrameRo.HangUpReq;
import ENT.DrameRo.HangUpRsp;
import ENT.DrameRo.JoinReq;
import ENT.DrameRo.JoinRsp;
import ENT.DrameRo.LeaveReq;
import ENT.DrameRo.LeaveRsp;
import ENT.DrameRo.LockPositionReq;
import ENT.DrameRo.LockPositionRsp;
import ENT.DrameRo.MuteReq;
import ENT.DrameRo.MuteRsp;
import ENT.DrameRo.MuteSelfReq;
import ENT.DrameRo.MuteSelfRsp;
import ENT.DrameRo.OnlineUserReq;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.PresideReq;
import ENT.DrameRo.PresideRsp;
import ENT.DrameRo.UnPresideReq;
import ENT.DrameRo.UnPresideRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.WaitUserReq;
import ENT.DrameRo.WaitUserRsp;
import ENT.DrameRo.WaitUserUpdate;
import RM.Ktv.DeleteSongReq;
import RM.Ktv.DeleteSongRsp;
import RM.Ktv.OrderSongReq;
import RM.Ktv.OrderSongRsp;
import RM.Ktv.PlaySongReq;
import RM.Ktv.PlaySongRsp;
import RM.Ktv.SongListReq;
import RM.Ktv.SongListRsp;
import RM.Ktv.SongListUpdate;

/**
 * Sends the KTV room's mic-queue requests (join, leave, connect, hang up, preside, the online and
 * wait lists) over the chat room connection as the drama room's protocol messages and reports each
 * response's result code, and the song queue's requests (RM.Ktv: the list, ordering, deleting and
 * playing a song). The song status, which has no request message, is answered with an error.
 */
public class KtvMessageManagerImpl implements IKtvMessageManager {

    /** Error code given for a request that has no protocol message. */
    public static final int CODE_NOT_SUPPORTED = -2;
    /**
     * Reason text that goes with CODE_NOT_SUPPORTED, used only by reqRoomSongStatus.
     */
    private static final String MSG_NOT_SUPPORTED = "暂不支持该请求";

    /**
     * How the connection decodes the responses (matched to their requests by unique id) and the
     * pushed wait-list and song-list updates.
     */
    private static final HashMap<String, BaseImMessageAdapter.AdapterEx> ADAPTERS = new HashMap<>();

    static {
        // Each reader casts the decoded response, takes its uniqueId and turns it into a long with
        // KtvMessageConverter.toLong, which is the key the connection compares with the id given
        // to send. The replyId argument is ignored by all of them.
        register(JoinRsp.class, JoinRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((JoinRsp) message).uniqueId));
        register(LeaveRsp.class, LeaveRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((LeaveRsp) message).uniqueId));
        register(PresideRsp.class, PresideRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((PresideRsp) message).uniqueId));
        register(UnPresideRsp.class, UnPresideRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((UnPresideRsp) message).uniqueId));
        register(ConnectRsp.class, ConnectRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((ConnectRsp) message).uniqueId));
        register(HangUpRsp.class, HangUpRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((HangUpRsp) message).uniqueId));
        register(LockPositionRsp.class, LockPositionRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((LockPositionRsp) message).uniqueId));
        register(MuteRsp.class, MuteRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((MuteRsp) message).uniqueId));
        register(MuteSelfRsp.class, MuteSelfRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((MuteSelfRsp) message).uniqueId));
        register(OnlineUserRsp.class, OnlineUserRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((OnlineUserRsp) message).uniqueId));
        register(WaitUserRsp.class, WaitUserRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((WaitUserRsp) message).uniqueId));
        register(UserStatusSynRsp.class, UserStatusSynRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((UserStatusSynRsp) message).uniqueId));
        register(SongListRsp.class, SongListRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((SongListRsp) message).uniqueId));
        register(OrderSongRsp.class, OrderSongRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((OrderSongRsp) message).uniqueId));
        register(DeleteSongRsp.class, DeleteSongRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((DeleteSongRsp) message).uniqueId));
        register(PlaySongRsp.class, PlaySongRsp.ADAPTER, (message, replyId) -> KtvMessageConverter.toLong(((PlaySongRsp) message).uniqueId));
        // The two pushed updates are registered without an id reader. Nothing in this class sends
        // a request that they answer.
        register(WaitUserUpdate.class, WaitUserUpdate.ADAPTER, null);
        register(SongListUpdate.class, SongListUpdate.ADAPTER, null);
    }

    /**
     * Keyed by the class's full name, so registering the same class twice replaces the first
     * entry.
     */
    private static void register(Class<? extends Message> type, ProtoAdapter adapter, BaseImMessageAdapter.IGetPbMsgUniqueIdCallback uniqueId) {
        ADAPTERS.put(type.getName(), new BaseImMessageAdapter.AdapterEx(adapter, uniqueId));
    }

    /**
     * May be null. Then send fails each request with -1 instead of sending it.
     */
    private final ChatRoomConnectionManager connectionManager;

    public KtvMessageManagerImpl(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
        if (connectionManager != null) {
            // Every instance adds the same static table to its connection. With a null connection
            // nothing is added, and requests fail in send.
            connectionManager.addAdapterEx(ADAPTERS);
        }
    }

    /**
     * onStart and onStop do nothing, because this class holds no state beyond the connection and
     * the static table.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reqJoin(int micNo, int waitMode, final IDataCallBack<LiveCommonResultModel> callback) {
        // The same id must go into the request and into send; it is what the JoinRsp reader
        // registered above hands back to find this callback.
        long uniqueId = IdGenerator.nextId();
        // waitMode is passed as the raw UserType value, with no check of its range here.
        JoinReq req = new JoinReq.Builder().micNo(micNo).userType(UserType.fromValue(waitMode)).uniqueId(uniqueId).build();
        send(uniqueId, req, new ResultAdapter<JoinRsp>(callback) {
            @Override
            LiveCommonResultModel convert(JoinRsp rsp) {
                // A null resultCode becomes -1 in result(), so callers always get a number.
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqLeave(IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new LeaveReq.Builder().uniqueId(uniqueId).build(), new ResultAdapter<LeaveRsp>(callback) {
            @Override
            LiveCommonResultModel convert(LeaveRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    /**
     * Sends PresideReq. The method keeps the interface's name as it stands.
     */
    @Override
    public void repPreside(IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new PresideReq.Builder().uniqueId(uniqueId).build(), new ResultAdapter<PresideRsp>(callback) {
            @Override
            LiveCommonResultModel convert(PresideRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqConnect(long targetUid, IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new ConnectReq.Builder().toUserId(targetUid).uniqueId(uniqueId).build(), new ResultAdapter<ConnectRsp>(callback) {
            @Override
            LiveCommonResultModel convert(ConnectRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqHangUp(long targetUid, IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new HangUpReq.Builder().toUserId(targetUid).uniqueId(uniqueId).build(), new ResultAdapter<HangUpRsp>(callback) {
            @Override
            LiveCommonResultModel convert(HangUpRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqLockSeat(int micNo, boolean isOpen, int userType, IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        // Note the order of the arguments: KtvSeatOperationPresenter passes its unlock flag as
        // isOpen and its occupyLeft value as userType.
        LockPositionReq req = new LockPositionReq.Builder().micNo(micNo).isOpen(isOpen)
                .userType(UserType.fromValue(userType)).uniqueId(uniqueId).build();
        send(uniqueId, req, new ResultAdapter<LockPositionRsp>(callback) {
            @Override
            LiveCommonResultModel convert(LockPositionRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqMute(long targetUid, boolean mute, IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new MuteReq.Builder().toUserId(targetUid).mute(mute).uniqueId(uniqueId).build(), new ResultAdapter<MuteRsp>(callback) {
            @Override
            LiveCommonResultModel convert(MuteRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqMuteSelf(boolean mute, IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new MuteSelfReq.Builder().mute(mute).uniqueId(uniqueId).build(), new ResultAdapter<MuteSelfRsp>(callback) {
            @Override
            LiveCommonResultModel convert(MuteSelfRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqUnPreside(IDataCallBack<LiveCommonResultModel> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new UnPresideReq.Builder().uniqueId(uniqueId).build(), new ResultAdapter<UnPresideRsp>(callback) {
            @Override
            LiveCommonResultModel convert(UnPresideRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqOnlineUserList(final IDataCallBack<CommonKtvOnlineUserRsp> callback) {
        long uniqueId = IdGenerator.nextId();
        // Uses a plain callback instead of ResultAdapter. Every decoded response goes to
        // convertOnlineUserRsp, and its result code is not checked here.
        send(uniqueId, new OnlineUserReq.Builder().uniqueId(uniqueId).build(), new ChatRoomConnectionManager.ISendResultCallback<OnlineUserRsp>() {
            @Override
            public void onSuccess(OnlineUserRsp rsp) {
                if (callback != null) {
                    callback.onSuccess(KtvMessageConverter.convertOnlineUserRsp(rsp));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void reqRoomSongStatus(IDataCallBack<CommonRoomSongStatusRsp> callback) {
        // Fails synchronously on the calling thread, and sends nothing.
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    /**
     * waitMode -1 asks for the users waiting in every mode (no user type sent).
     */
    @Override
    public void reqWaitUserList(int waitMode, final IDataCallBack<CommonKtvWaitUserRsp> callback) {
        long uniqueId = IdGenerator.nextId();
        WaitUserReq.Builder builder = new WaitUserReq.Builder().uniqueId(uniqueId);
        // Any negative value, not only -1, leaves userType unset. For example, 0 sends
        // UserType.fromValue(0), while -3 sends the request with no type.
        if (waitMode >= 0) {
            builder.userType(UserType.fromValue(waitMode));
        }
        send(uniqueId, builder.build(), new ChatRoomConnectionManager.ISendResultCallback<WaitUserRsp>() {
            @Override
            public void onSuccess(WaitUserRsp rsp) {
                if (callback != null) {
                    callback.onSuccess(KtvMessageConverter.convertWaitUserRsp(rsp));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void orderSong(long songId, IKTVApiCallback callback) {
        long uniqueId = IdGenerator.nextId();
        // done() turns the IKTVApiCallback into the IDataCallBack that ResultAdapter expects, so a
        // non-success code reaches onFail.
        send(uniqueId, new OrderSongReq.Builder().songId(songId).uniqueId(uniqueId).build(), new ResultAdapter<OrderSongRsp>(done(callback)) {
            @Override
            LiveCommonResultModel convert(OrderSongRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void deleteSong(long reqId, IResultCallback<Void> callback) {
        long uniqueId = IdGenerator.nextId();
        // This uses the IResultCallback<Void> overload of done(). Success reaches the caller as
        // onSuccess(null).
        send(uniqueId, new DeleteSongReq.Builder().reqId(reqId).uniqueId(uniqueId).build(), new ResultAdapter<DeleteSongRsp>(done(callback)) {
            @Override
            LiveCommonResultModel convert(DeleteSongRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void playSong(long reqId, IResultCallback<Void> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new PlaySongReq.Builder().reqId(reqId).uniqueId(uniqueId).build(), new ResultAdapter<PlaySongRsp>(done(callback)) {
            @Override
            LiveCommonResultModel convert(PlaySongRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqSongList(final IResultCallback<LinkedHashSet<CommonSongItem>> callback) {
        long uniqueId = IdGenerator.nextId();
        send(uniqueId, new SongListReq.Builder().uniqueId(uniqueId).build(), new ChatRoomConnectionManager.ISendResultCallback<SongListRsp>() {
            @Override
            public void onSuccess(SongListRsp rsp) {
                // Example: a resultCode of 0 gives the converted list. A code of 5 gives
                // onError(5, reason). A missing code gives onError(-1, reason).
                if (callback != null && rsp.resultCode != null && rsp.resultCode == 0) {
                    callback.onSuccess(KtvMessageConverter.convertSongList(rsp));
                } else if (callback != null) {
                    callback.onError(rsp.resultCode == null ? -1 : rsp.resultCode, rsp.reason);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Sent with the request's unique id, so that the response carrying it comes back to callback.
     */
    private <T extends Message> void send(long uniqueId, Message req, ChatRoomConnectionManager.ISendResultCallback<T> callback) {
        // The callback is told synchronously, before send returns, so callers must not rely on the
        // error arriving later.
        if (connectionManager == null) {
            callback.onError(-1, "聊天室未连接");
            return;
        }
        connectionManager.sendMessageToRoom(uniqueId, req, callback);
    }

    /**
     * A song request's result: success when its code is 0, else its code and reason as the error.
     */
    private static IDataCallBack<LiveCommonResultModel> done(final IKTVApiCallback callback) {
        // result.isSuccess() decides between onSuccess and onFail. The code and reason of a
        // refused request reach onFail unchanged.
        return new IDataCallBack<LiveCommonResultModel>() {
            @Override
            public void onSuccess(LiveCommonResultModel result) {
                if (callback != null && result.isSuccess()) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onFail(result.resultCode, result.reason);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        };
    }

    /**
     * A null callback becomes a null IKTVApiCallback, so done() drops every outcome. Otherwise,
     * success passes null as the Void value.
     */
    private static IDataCallBack<LiveCommonResultModel> done(final IResultCallback<Void> callback) {
        return done(callback == null ? null : new IKTVApiCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Example: result(null, "x") gives code -1 and reason "x", while result(0, null) gives code 0
     * with no reason.
     */
    static LiveCommonResultModel result(Integer resultCode, String reason) {
        return new LiveCommonResultModel(resultCode == null ? -1 : resultCode, reason);
    }

    /**
     * Turns a protocol response into the caller's result. A null caller callback drops the result.
     */
    abstract static class ResultAdapter<T> implements ChatRoomConnectionManager.ISendResultCallback<T> {
        private final IDataCallBack<LiveCommonResultModel> callback;

        ResultAdapter(IDataCallBack<LiveCommonResultModel> callback) {
            this.callback = callback;
        }

        abstract LiveCommonResultModel convert(T rsp);

        @Override
        public void onSuccess(T rsp) {
            if (callback != null) {
                // A null response reaches the callback as null, without calling convert.
                callback.onSuccess(rsp == null ? null : convert(rsp));
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (callback != null) {
                callback.onError(errorCode, errorMessage);
            }
        }
    }
}
