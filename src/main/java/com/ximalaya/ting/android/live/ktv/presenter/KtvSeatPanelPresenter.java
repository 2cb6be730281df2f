/*
 * Drives the seat panel of a KTV room from three inputs. Online-user replies and pushes rebuild
 * the host seat and the eight guest seats. The login user's mic-status pushes update userStatus
 * and the stream role. The stream sdk info is kept and published. Managers are looked up through
 * the room view on each use rather than held, so each path returns quietly while the room or a
 * manager is absent. reqSyncUserStatusPerMinute(true) starts a main-thread poll of the online list
 * and onDestroy stops it.
 */
package com.ximalaya.ting.android.live.ktv.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseModel;
import com.ximalaya.ting.android.live.common.lib.entity.LiveCommonResultModel;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats' logic: fills the seats from the online users, follows the login user's own mic status
 * (which decides the stream role: -1 listener, else the mic user type) and publishes the user's
 * stream with the sdk info the server sends when they get a seat.
 */
public class KtvSeatPanelPresenter implements IKtvSeatPanelComponent.IPresenter {

    /**
     * One minute in milliseconds (60 × 1000 = 60000), used both as the first delay and as the gap
     * between polls.
     */
    private static final long SYNC_INTERVAL = 60 * 1000;

    private final IKtvSeatPanelComponent.IView view;
    /**
     * Bound to the main looper, so the poll task and the room calls it leads to run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long roomId;
    private long hostUid;
    /**
     * Last mic-status push for the login user; while it is null all three isCurrentLoginUser
     * checks return false.
     */
    private CommonKtvUserStatusSynRsp userStatus;
    /**
     * Kept so retryPublish can publish again with the same info; only a non-null value replaces
     * it.
     */
    private CommonStreamSdkInfo streamSdkInfo;
    /**
     * Role last reported to the room; starting at -1 means a first push that leaves the user a
     * listener reports nothing.
     */
    private int streamRoleType = -1;
    /**
     * Cleared by reqSyncUserStatusPerMinute(false); a run that starts after that returns without
     * polling or reposting.
     */
    private boolean syncing;

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (!syncing) {
                return;
            }
            // Polls, then reposts itself, so polls repeat every SYNC_INTERVAL until syncing is
            // cleared.
            reqOnlineUserList();
            handler.postDelayed(this, SYNC_INTERVAL);
        }
    };

    public KtvSeatPanelPresenter(IKtvSeatPanelComponent.IView view) {
        this.view = view;
    }

    /**
     * Fetched anew on each call and may be null, so every caller checks it.
     */
    private IKtvRoom.IView room() {
        return view.getRoomComponent();
    }

    private IKtvMessageManager messageManager() {
        // Null when there is no room view; otherwise whatever the room holds under that name, cast
        // without a type check.
        return room() == null ? null : (IKtvMessageManager) room().getManager(IKtvMessageManager.NAME);
    }

    private IStreamManager streamManager() {
        // Fetched by the literal name "IStreamManager" rather than a constant.
        return room() == null ? null : (IStreamManager) room().getManager("IStreamManager");
    }

    @Override
    public void init(long roomId, long hostUid) {
        this.roomId = roomId;
        this.hostUid = hostUid;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes any pending run and clears syncing, so the task cannot repost itself.
        reqSyncUserStatusPerMinute(false);
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return userStatus != null && userStatus.isPreside();
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return userStatus != null && userStatus.isOnMic();
    }

    @Override
    public boolean isCurrentLoginUserOnGuest() {
        // Guest means a user type of exactly 1; the check reads the type alone, not whether the
        // user holds a seat.
        return userStatus != null && userStatus.mUserType == 1;
    }

    @Override
    public void reqOnlineUserList() {
        IKtvMessageManager messageManager = messageManager();
        if (messageManager == null) {
            return;
        }
        messageManager.reqOnlineUserList(new IDataCallBack<CommonKtvOnlineUserRsp>() {
            @Override
            public void onSuccess(@Nullable CommonKtvOnlineUserRsp data) {
                // Replies are dropped when the room cannot update its UI; the data goes to the
                // room view rather than to this presenter's own handler.
                if (data != null && room() != null && room().canUpdateUi()) {
                    room().onReceiveOnlineUserNotifyMessage(data);
                }
            }

            // Failures are ignored; while the poll runs, the next try comes one interval later.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void reqPreside() {
        // A logged-out user is sent to login and no request is made; nothing retries it after
        // login.
        if (!UserInfoMannage.hasLogined()) {
            if (room() != null) {
                UserInfoMannage.gotoLogin(room().getContext());
            }
            return;
        }
        IKtvMessageManager messageManager = messageManager();
        if (messageManager == null) {
            return;
        }
        messageManager.repPreside(new IDataCallBack<LiveCommonResultModel>() {
            @Override
            public void onSuccess(@Nullable LiveCommonResultModel result) {
                // A null result counts as success; only an explicit failure shows a toast, with
                // the server's reason or the default host-mic failure text.
                if (result != null && !result.isSuccess()) {
                    CustomToast.showFailToast(TextUtils.isEmpty(result.reason) ? "上主持麦失败" : result.reason);
                }
            }

            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(TextUtils.isEmpty(message) ? "上主持麦失败" : message);
            }
        });
    }

    @Override
    public void reqSyncUserStatusPerMinute(boolean start) {
        // Removing first means a repeated start never queues two tasks, and each start restarts
        // the full one-minute wait.
        handler.removeCallbacks(syncTask);
        syncing = start;
        if (start) {
            // The first poll comes after one interval, not at once.
            handler.postDelayed(syncTask, SYNC_INTERVAL);
        }
    }

    @Override
    public void retryPublish() {
        if (streamSdkInfo != null) {
            publish(streamSdkInfo);
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp message) {
        // Stored as is, null included; a null push resets the login user to no preside, no mic and
        // no guest.
        userStatus = message;
        // The role is the user type only when mUserStatus is 2; any other status, or a null
        // message, means listener (-1). E.g. status 2 with type 1 gives role 1, while status 1
        // with type 1 gives -1.
        int roleType = message != null && message.mUserStatus == 2 ? message.mUserType : -1;
        IStreamManager streamManager = streamManager();
        // Mic number and user type go to the stream manager on every non-null push, even when the
        // role is unchanged.
        if (streamManager != null && message != null) {
            streamManager.setMicNoAndUserType(message.mMicNo, message.mUserType);
        }
        // Acts only on a change, so repeated identical pushes neither stop the stream nor notify
        // the room twice.
        if (roleType != streamRoleType) {
            streamRoleType = roleType;
            // Losing the role stops an active publish; gaining one does not start a publish here,
            // which waits for onReceiveStreamSdkInfo.
            if (roleType == -1 && streamManager != null && streamManager.isPublishStarted()) {
                streamManager.stopPublishStream(true);
            }
            if (room() != null) {
                room().onCurrentUserStreamTypeChanged(roleType);
            }
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp message) {
        if (message == null) {
            return;
        }
        // The preside seat is set before the guest seats are built.
        view.setPresideSeatData(KtvSeatInfo.convertPreside(message.mPreside));
        // The 8 seats, numbered 1 to 8, each empty unless a user on the mics holds it.
        List<KtvSeatInfo> seats = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            KtvSeatInfo seat = new KtvSeatInfo();
            seat.mSeatNo = i + 1;
            seats.add(seat);
        }
        // Held seats whose number falls outside 1..8 are dropped; when two share a number, the
        // later one in the list wins. E.g. a seat with mSeatNo 3 replaces the empty seat at index
        // 2.
        List<KtvSeatInfo> held = KtvSeatInfo.convertSeatInfoList(message.mOnlineUserList);
        if (held != null) {
            for (KtvSeatInfo seat : held) {
                if (seat.mSeatNo > 0 && seat.mSeatNo <= 8) {
                    seats.set(seat.mSeatNo - 1, seat);
                }
            }
        }
        // The view always gets exactly 8 seats in seat order, even when no one is on the mics.
        view.setSeatDataList(seats);
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        if (streamSdkInfo == null) {
            return;
        }
        // Stored before publishing so a failed start can be retried through retryPublish.
        this.streamSdkInfo = streamSdkInfo;
        publish(streamSdkInfo);
    }

    private void publish(CommonStreamSdkInfo info) {
        IStreamManager streamManager = streamManager();
        if (streamManager == null) {
            return;
        }
        // Each call registers a new callback; each one reports to whatever room view is current
        // when it fires.
        streamManager.publishStream(info, new IStreamPublishManager.IPublishCallback() {
            @Override
            public void onDisconnect() {
                if (room() != null) {
                    room().onStreamState(false);
                }
            }

            @Override
            public void onReconnect() {
                if (room() != null) {
                    room().onStreamState(true);
                }
            }

            @Override
            public void onKickOut() {
                if (room() != null) {
                    room().onKickOut();
                }
            }

            @Override
            public void onStartResult(boolean success, int errorCode) {
                // Only the start result checks canUpdateUi; disconnect, reconnect and kick-out
                // reach the room whenever one exists.
                if (room() != null && room().canUpdateUi()) {
                    room().onPublishStreamStateChanged(success);
                }
            }

            // Mix-stream results and sdk init are ignored.
            @Override
            public void onMixStreamResult(boolean success, int errorCode) {
            }

            @Override
            public void onAfterInitSdk() {
            }
        });
    }
}
