package com.ximalaya.ting.android.live.ktv.manager.message.impl;

import com.squareup.wire.Message;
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
import ENT.DrameRo.PresideReq;
import ENT.DrameRo.PresideRsp;
import ENT.DrameRo.UnPresideReq;
import ENT.DrameRo.UnPresideRsp;

/**
 * Sends the KTV room's mic-queue requests (join, leave, connect, hang up, preside) over the chat
 * room connection as the drama room's protocol messages and reports each response's result code.
 * The protocol here has no messages for the song queue, the online and wait lists or the song
 * status, so those requests are answered with an error.
 */
public class KtvMessageManagerImpl implements IKtvMessageManager {

    /** Error code given for a request that has no protocol message. */
    public static final int CODE_NOT_SUPPORTED = -2;
    private static final String MSG_NOT_SUPPORTED = "暂不支持该请求";

    private final ChatRoomConnectionManager connectionManager;

    public KtvMessageManagerImpl(ChatRoomConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reqJoin(int micNo, int waitMode, final IDataCallBack<LiveCommonResultModel> callback) {
        JoinReq req = new JoinReq.Builder().micNo(micNo).userType(UserType.fromValue(waitMode)).uniqueId(IdGenerator.nextId()).build();
        send(req, new ResultAdapter<JoinRsp>(callback) {
            @Override
            LiveCommonResultModel convert(JoinRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqLeave(IDataCallBack<LiveCommonResultModel> callback) {
        send(new LeaveReq.Builder().uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<LeaveRsp>(callback) {
            @Override
            LiveCommonResultModel convert(LeaveRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void repPreside(IDataCallBack<LiveCommonResultModel> callback) {
        send(new PresideReq.Builder().uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<PresideRsp>(callback) {
            @Override
            LiveCommonResultModel convert(PresideRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqConnect(long targetUid, IDataCallBack<LiveCommonResultModel> callback) {
        send(new ConnectReq.Builder().toUserId(targetUid).uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<ConnectRsp>(callback) {
            @Override
            LiveCommonResultModel convert(ConnectRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqHangUp(long targetUid, IDataCallBack<LiveCommonResultModel> callback) {
        send(new HangUpReq.Builder().toUserId(targetUid).uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<HangUpRsp>(callback) {
            @Override
            LiveCommonResultModel convert(HangUpRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqLockSeat(int micNo, boolean isOpen, int userType, IDataCallBack<LiveCommonResultModel> callback) {
        LockPositionReq req = new LockPositionReq.Builder().micNo(micNo).isOpen(isOpen)
                .userType(UserType.fromValue(userType)).uniqueId(IdGenerator.nextId()).build();
        send(req, new ResultAdapter<LockPositionRsp>(callback) {
            @Override
            LiveCommonResultModel convert(LockPositionRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqMute(long targetUid, boolean mute, IDataCallBack<LiveCommonResultModel> callback) {
        send(new MuteReq.Builder().toUserId(targetUid).mute(mute).uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<MuteRsp>(callback) {
            @Override
            LiveCommonResultModel convert(MuteRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqMuteSelf(boolean mute, IDataCallBack<LiveCommonResultModel> callback) {
        send(new MuteSelfReq.Builder().mute(mute).uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<MuteSelfRsp>(callback) {
            @Override
            LiveCommonResultModel convert(MuteSelfRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqUnPreside(IDataCallBack<LiveCommonResultModel> callback) {
        send(new UnPresideReq.Builder().uniqueId(IdGenerator.nextId()).build(), new ResultAdapter<UnPresideRsp>(callback) {
            @Override
            LiveCommonResultModel convert(UnPresideRsp rsp) {
                return result(rsp.resultCode, rsp.reason);
            }
        });
    }

    @Override
    public void reqOnlineUserList(IDataCallBack<CommonKtvOnlineUserRsp> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void reqRoomSongStatus(IDataCallBack<CommonRoomSongStatusRsp> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void reqWaitUserList(int waitMode, IDataCallBack<CommonKtvWaitUserRsp> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void orderSong(long songId, IKTVApiCallback callback) {
        if (callback != null) {
            callback.onFail(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void deleteSong(long reqId, IResultCallback<Void> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void playSong(long reqId, IResultCallback<Void> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    @Override
    public void reqSongList(IResultCallback<LinkedHashSet<CommonSongItem>> callback) {
        if (callback != null) {
            callback.onError(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }

    private <T extends Message> void send(Message req, ChatRoomConnectionManager.ISendResultCallback<T> callback) {
        if (connectionManager == null) {
            callback.onError(-1, "聊天室未连接");
            return;
        }
        connectionManager.sendMessage(req, callback);
    }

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
