/*
 * Drives a KTV room screen. It requests room detail, the pull stream URL, the current user's room
 * info and music symbol through KtvRoomApi, and hands each result to a callback object. It plays
 * the room stream through the stream manager it gets from the view. It listens to play state: it
 * stops playback while this client publishes, and it schedules one delayed retry when playback
 * fails. Several requests are guarded by flags, so repeated calls do nothing while a flag stays
 * set.
 */
package com.ximalaya.ting.android.live.ktv.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.entity.UserInfoModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.host.presenter.BaseRoomPresenter;
import com.ximalaya.ting.android.live.ktv.request.KtvRoomApi;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricSyncManager;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.ArrayList;

public class KtvRoomPresenter extends BaseRoomPresenter<IKtvRoom.IView> implements IKtvRoom.IPresenter, IStateListener<Integer> {
    private final String tag = "EntHallRoomPresenter";
    KtvRoomDetail roomDetail;
    KtvUserInfoModel userInfo;
    private IStreamManager streamManager;
    private ISongLyricSyncManager lyricSyncManager;
    Runnable retryRunnable;
    Handler retryHandler;
    boolean roomDetailRequested = false;
    /**
     * Time of the last request made by requestLoginUserInfoIfNull, used to limit it to one call
     * per second.
     */
    private long lastUserInfoRequestTime;
    boolean userInfoRequested = false;
    boolean musicSymbolRequested = false;

    /**
     * Both managers are looked up on the view by string key and cast. A manager registered under
     * the key with another type fails here with ClassCastException.
     */
    public KtvRoomPresenter(IKtvRoom.IView view, ChatRoomConnectionManager manager) {
        super(view, manager);
        streamManager = (IStreamManager) view.getManager("IStreamManager");
        lyricSyncManager = (ISongLyricSyncManager) view.getManager("ISongLyricSyncManager");
    }

    /**
     * Builds the chat identity attached to messages. It prefers the room-specific user info, then
     * the logged-in account, and otherwise sets only the uid. mTags is assigned in every branch.
     */
    @Override
    protected CommonChatUser getCurrentUser() {
        CommonChatUser user = new CommonChatUser();
        user.mUid = UserInfoMannage.getUid();
        LoginInfoModelNew loginInfoModelNew = UserInfoMannage.getInstance().getUser();
        if (userInfo != null) {
            user.mIsVerified = userInfo.isVerify();
            user.mNickname = userInfo.getNickname();
            if (userInfo.getWealthGrade() != null) {
                // Wealth level is sent as 0 when the user has made it invisible.
                user.mWealthLevel = userInfo.isWealthGradeInvisible() ? 0 : userInfo.getWealthGrade().getGrade();
            } else {
                user.mWealthLevel = 0;
            }
            // Role 5 marks an admin. Roles 1 and 3 show as presiding only when the view confirms
            // that the current user presides right now.
            if (userInfo.getRoleType() == 5) {
                user.mIsAdmin = true;
            } else if (userInfo.getRoleType() == 1
                    || userInfo.getRoleType() == 3) {
                if (view != null && view.isCurrentLoginUserPreside()) {
                    user.mIsPreside = true;
                }
            }
            if (userInfo.getMedalInfoVo() != null
                    && !ToolUtil.isEmptyCollects(userInfo.getMedalInfoVo().tagsNo)) {
                user.mTags = userInfo.getMedalInfoVo().tagsNo;
            } else {
                user.mTags = new ArrayList<>();
            }
        } else if (loginInfoModelNew != null) {
            user.mIsVerified = loginInfoModelNew.isVerified();
            user.mNickname = loginInfoModelNew.getNickname();
            user.mTags = new ArrayList<>();
        } else {
            user.mTags = new ArrayList<>();
        }
        return user;
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops a queued retry from running after destroy.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
            retryHandler = null;
        }
        if (streamManager != null) {
            streamManager.removeStreamPlayStateListener(this);
        }
        super.onDestroy();
    }

    public void showSystemMessage(String content) {
        addChatMessage("系统通知", content);
    }

    public void addChatMessage(String system, String content) {
        if (view == null || TextUtils.isEmpty(content)) {
            return;
        }
        CommonChatMessage message = new CommonChatMessage();
        message.mTitle = system;
        message.mTitleColor = ChatColors.systemTitleColor;
        message.mMsgContent = content;
        message.mColor = message.mTitleColor;
        message.mType = 2;
        view.onReceiveChatMessage(message);
    }

    /**
     * Reports msg to XDCS under this presenter's tag only when b is true. With b false, nothing is
     * sent in any build.
     */
    public void reportPlayError(boolean b, String msg) {
        if (!ConstantsOpenSdk.isDebug && !b) {
            return;
        }
        if (b) {
            XDCSCollectUtil.statErrorToXDCS(tag, msg);
        }
    }

    /**
     * Needs roomDetail to be set already. The manager gets the detail, the play type and the URL
     * before this presenter registers as a listener and playback starts.
     */
    @Override
    public void playStream(String url) {
        if (roomDetail == null || view == null) {
            CustomToast.showDebugFailToast("播放失败, mRoomDetail为空");
            reportPlayError(true, "播放失败, mRoomDetail为空");
            return;
        }
        streamManager.setRoomDetail(roomDetail);
        streamManager.setRoomPlayType("ktv_live_flv");
        streamManager.setPullStreamUrl(url);
        streamManager.addStreamPlayStateListener(this);
        startPlayStreamIfIdle();
    }

    @Override
    public void statEnterRoomEvent(long roomId) {
        if (roomId > 0) {
            KtvRoomApi.statEnterRoom(roomId,new EnterRoomStatCallback(this));
        }
    }

    @Override
    public void requestPullStreamUrl(long roomId) {
        if (roomId <= 0) {
            return;
        }

        KtvRoomApi.requestPullStreamUrl(roomId, new PullStreamUrlCallback(this, roomId));
    }

    /**
     * The flag limits this to one request for as long as it stays set. The view shows loading
     * before the request goes out.
     */
    @Override
    public void requestRoomDetail(long roomId) {
        if (roomDetailRequested) {
            return;
        }
        roomDetailRequested = true;
        // Assumes view is non-null here.
        view.showLoading();
        KtvRoomApi.requestRoomDetail(roomId,new RoomDetailCallback(this));
    }

    @Override
    public void requestMyUserInfo(long roomId) {
        if (userInfoRequested) {
            return;
        }
        // Logged-out users get an immediate null result and the flag stays unset, so a later call
        // after login can still make the request.
        if (!UserInfoMannage.hasLogined()) {
            userInfo = null;
            view.onCurrentLoginUserInfo(userInfo);
            return;
        }
        userInfoRequested = true;
        KtvRoomApi.requestUserInfo(roomId, UserInfoMannage.getUid(),new UserInfoCallback(this));
    }

    @Override
    public void requestLoginUserInfoIfNull(long roomId) {
        // Allows one attempt per second. A call at t=1000 ms records 1000, a call at 1500 returns
        // early, and a call at 2000 proceeds. The time is recorded only when userInfo is null.
        if (System.currentTimeMillis() - lastUserInfoRequestTime < 1000) {
            return;
        }
        if (userInfo == null) {
            LiveHelper.Logger2.log("requestLoginUserInfoIfNull");
            lastUserInfoRequestTime = System.currentTimeMillis();
            requestMyUserInfo(roomId);
        }
    }

    @Override
    public void userMusicSymbol(long chatId, long uid, long mode) {
        if (musicSymbolRequested) {
            return;
        }
        musicSymbolRequested = true;
        KtvRoomApi.requestUserMusicSymbol(chatId,uid,mode, new MusicSymbolCallback(this));
    }

    /**
     * Playback starts only while this client is not publishing. Queued lyric side info is cleared
     * first, so playback starts with an empty queue.
     */
    final void startPlayStreamIfIdle() {
        if (!streamManager.isPublishStarted()) {
            if (lyricSyncManager != null) {
                lyricSyncManager.clearQueueSideInfo();
            }
            streamManager.startPlayStream();
        }
    }

    @Override
    public void onStateChanged(Integer state) {
        LiveHelper.Logger2.log("zsx playStream onStateChanged: " + state);
        // Publishing takes precedence: any state callback that arrives while publishing stops
        // playback instead of updating the view.
        if (streamManager.isPublishStarted()) {
            streamManager.stopPlayStream();
            return;
        }

        // State 5 reports success to the view. State 6 reports failure and may schedule a retry.
        // Any other state reports failure.
        if (state == 5) {
            view.onStreamState(true);
        } else if (state == 6) {
            boolean playThisRoomStream = view.isPlayThisRoomStream();
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream ? " + playThisRoomStream);
            // No retry is made when the view no longer plays this room's stream.
            if (!playThisRoomStream) {
                LiveHelper.Logger2.log("StreamPlay cancel retry");
                return;
            }
            // schedule a single retry of the stream after a delay
            if (retryHandler == null && retryRunnable == null) {
                retryHandler = new Handler();
                LiveHelper.Logger2.log(tag, "StreamPlay start retryStreamRunnable");
                retryRunnable = new StreamRetryRunnable(this);
                retryHandler.postDelayed(retryRunnable, 5000);
            }
            view.onStreamState(false);
        } else {
            view.onStreamState(false);
        }
    }

    /**
     * Normal user messages use the shared normal text color and nickname color.
     */
    protected void setMessageColors(CommonChatMessage message) {
        message.mColor = ChatColors.normalMessageColor;
        message.mUserNickNameColor = ChatColors.nickNameColor;
    }
}
