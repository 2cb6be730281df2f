/*
 * Hosts a karaoke live room: it builds the UI components on the root layout, takes room, chat,
 * song, mic and wait-list callbacks from the presenter and message layer, and sends each one to
 * the components that show it. State shared across these paths lives in fields: the cached pull
 * URL, the publish flag, the current stream role (-1 until a role arrives), the latest user status
 * sync and the latest song status. On the stream side it decides between playing the room's pull
 * stream and publishing. While publishing, it feeds the audio engine's aux callback with
 * background music mixed with DJ effect audio. Login changes rejoin the chat room, and switching
 * rooms tears down and rebuilds every component. Teardown comes in three forms: kicked out, room
 * closed and view destroyed.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.play.PlayBarManager;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.biz.operation.view.EntOperationView;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.view.LiveMicEmotionDialog;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomRecord;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.manager.LiveFragmentRegistry;
import com.ximalaya.ting.android.live.common.lib.manager.LiveLifecycleManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveResourceReleaser;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.util.PanelLayoutHelper;
import com.ximalaya.ting.android.live.ktv.util.UserStatusConverter;
import com.ximalaya.ting.android.live.ktv.components.IKtvBackgroundComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvBottomComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvChatListContainerComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvDjEffectComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvEnterRoomComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvHeaderComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvLoadingComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvMusicSymbolComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvOrderSongComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvRetryComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvRoomExitComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvSeatPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvSoundMixConsoleComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvStageComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvUserInfoPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.IKtvWaitPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvBackgroundComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvBottomComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvChatListContainerComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvDjEffectComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvEnterRoomComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvInputComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvLoadingComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvMusicSymbolComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvOrderSongComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvPresideWaitOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvRetryComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvRoomExitComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvRoomHeaderComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvSeatOperationPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvSeatPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvSoundMixConsoleComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvStageComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvUserInfoPanelComponent;
import com.ximalaya.ting.android.live.ktv.components.impl.KtvWaitPanelComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSingerPlaySong;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonWaitSingerConfirm;
import com.ximalaya.ting.android.live.ktv.manager.KtvManager;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.live.ktv.presenter.KtvRoomPresenter;
import com.ximalaya.ting.android.live.ktv.view.dialog.KtvMoreActionFragmentDialog;
import com.ximalaya.ting.android.live.ktv.view.seat.KtvSeatPanelContainer;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAnchorMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatAudienceMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomNoticeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRuleInfoUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomWarningMessage;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

public class KtvFragment extends BaseKtvFragment implements IKtvRoom.IView, ILoginStatusChangeListener, IFragmentFinish {
    /**
     * Last non-empty pull-stream URL from onPullStreamUrl; onNetworkAvailable replays it instead
     * of asking for a new one.
     */
    private String streamUrl;
    private RelativeLayout rootView;
    private DialogBuilder confirmDialog;

    /**
     * Set from each publish result and cleared when the stream role drops to -1. While true,
     * onNetworkAvailable, onMyResume and resumePublishStream skip their play or publish work.
     */
    private boolean isStreamPublished;

    KtvRoomPresenter presenter;
    KtvUserInfoModel userInfoModel;
    /**
     * Converted copy of the latest mic status sync. isCurrentLoginUserOnMic and
     * isCurrentLoginUserPreside read it and return false while it is null, which is the state
     * joinRoomChat puts it back into.
     */
    private CommonKtvUserStatusSynRsp userStatusRsp;
    /**
     * Becomes true after the first cached message batch reaches a non-null chat list, so later
     * cache loads are dropped while the list has items.
     */
    private boolean chatMessagesLoaded;
    KtvRoomDetail roomDetail;
    CommonRoomSongStatusRsp songStatusRsp;
    WeakReference<KtvMoreActionFragmentDialog> moreActionDialog;
    private AudioManager audioManager;
    private WeakReference<VerticalSlideUtil.VerticalSlideWrapper<KtvUserManagerFragment>> userManagerDialog;
    private long presideUid;

    LiveMicEmotionDialog micEmotionDialog;

    IKtvHeaderComponent headerComponent;
    IKtvChatListContainerComponent.IView chatListView;
    KtvInputComponent inputComponent;
    IKtvSeatPanelComponent.IView seatPanelView;
    private IKtvOrderSongComponent.IView orderSongView;
    IKtvWaitPanelComponent.IView waitPanelView;

    IKtvPresideWaitOperationPanelComponent.IView presideWaitOperationView;
    IKtvSeatOperationPanelComponent.IView seatOperationView;
    IKtvBottomComponent bottomComponent;
    private IKtvUserInfoPanelComponent.IView userInfoPanelView;
    private IKtvEnterRoomComponent.IView enterRoomView;
    private IKtvSoundMixConsoleComponent soundMixConsole;
    private IKtvRoomExitComponent roomExitComponent;
    IKtvBackgroundComponent.IView backgroundView;
    IKtvMusicSymbolComponent.IView musicSymbolView;
    IKtvDjEffectComponent djEffectComponent;

    private IKtvLoadingComponent loadingComponent;
    IKtvRetryComponent retryComponent;
    EntOperationView entOperationView;
    IKtvStageComponent.IView stageView;

    public final String tag = "KtvFragment";
    private final String loginChatRetryKey = "login_chat";
    private final String symbolRetryKey = "get_symbol";
    private final String publishRetryKey = "publish_stream";
    /**
     * Current user's stream role, starting at -1; the code treats -1 as audience and 2 as preside.
     */
    private int streamRoleType = -1;


    public KtvFragment() {

    }

    /**
     * Puts the room id under "roomId" and the play source under "playSource" in the arguments
     * bundle, which is the only state set before the fragment is attached.
     */
    public static KtvFragment newInstance(long roomId, int playSource) {
        KtvFragment fragment = new KtvFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putInt("playSource", playSource);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ktv_room;
    }


    @Override
    protected void initRoomUi(Bundle savedInstanceState) {
        rootView = (RelativeLayout) findViewById(R.id.live_ktv_root_view);
        initComponents();
        showLoadingPanel(false);
    }

    /**
     * Creates every component and binds it to rootView with the current roomId and chatId;
     * switchRoom calls this again after destroyComponents, so each call must yield a complete
     * fresh set. backgroundView is created before loadingComponent because it is passed into that
     * component's constructor.
     */
    private void initComponents() {
        stageView = new KtvStageComponent();
        stageView.init(this, rootView);
        chatListView = new KtvChatListContainerComponent(this, rootView);
        seatPanelView = new KtvSeatPanelComponent();
        seatPanelView.init(this, rootView, roomId, chatId);
        orderSongView = new KtvOrderSongComponent();
        orderSongView.init(this);

        ViewGroup headerView = rootView.findViewById(R.id.live_layout_ktv_room_header);
        headerComponent = new KtvRoomHeaderComponent();
        headerComponent.init(this, headerView, roomId);
        bottomComponent = new KtvBottomComponent();
        // bottomClickListener is a field initializer declared near the end of the class, but Java
        // runs field initializers at construction, so it already holds a listener when this runs;
        // the same holds for inputListener just below.
        bottomComponent.init(bottomClickListener, this, rootView, roomId);
        enterRoomView = new KtvEnterRoomComponent(this, rootView);
        musicSymbolView = new KtvMusicSymbolComponent(this, rootView);
        djEffectComponent = new KtvDjEffectComponent();
        backgroundView = new KtvBackgroundComponent();
        backgroundView.initBackgroundPanel(this, rootView);
        loadingComponent = new KtvLoadingComponent(this, rootView, backgroundView);
        inputComponent = new KtvInputComponent(rootView, getActivity());
        inputComponent.setInputListener(inputListener);

        userInfoPanelView = new KtvUserInfoPanelComponent(this);
        seatOperationView = new KtvSeatOperationPanelComponent(this);
        waitPanelView = new KtvWaitPanelComponent();
        waitPanelView.initWaitPanel(this, getChildFragmentManager());
        presideWaitOperationView = new KtvPresideWaitOperationPanelComponent(this, rootView);
        roomExitComponent = new KtvRoomExitComponent(this);

        // Three retry actions are registered under their keys. Only publishing gets a cap, of 3
        // attempts, and the other keys use whatever limit the component applies by default.
        retryComponent = new KtvRetryComponent();
        retryComponent.addRetryAction(loginChatRetryKey, new LoginChatRetryAction(this));
        retryComponent.addRetryAction(symbolRetryKey, new SymbolRetryAction(this));
        retryComponent.addRetryAction(publishRetryKey, new PublishRetryAction(this));
        retryComponent.setMaxRetryTime(publishRetryKey, 3);
    }

    /**
     * Role 2 is the only value treated as preside; reqJoinMicOrPreside and the wait-operation
     * panel state depend on this check.
     */
    private boolean isStreamRolePreside() {
        return streamRoleType == 2;
    }

    private KtvMoreActionFragmentDialog.IOnMoreClickItemListener moreClickListener
            = new MoreClickListener(this);

    /**
     * Returns null when there is no background music manager, and getMixedAuxData treats that the
     * same as having no background audio.
     */
    private byte[] getBgMusicBuffer(int mixedMusicBufferLen) {
        if (bgMusicManager != null) {
            return bgMusicManager.getMusicBuffer(mixedMusicBufferLen);
        }
        return null;
    }

    @Override
    public boolean isCurrentLoginUserOrderedSong() {
        return orderSongView != null && orderSongView.isCurrentLoginUserOrderedSong();
    }


    /**
     * Direct buffer handed to the audio engine on each aux callback. It is reused across calls and
     * replaced with a larger one only when a request needs more than its capacity.
     */
    private ByteBuffer auxBuffer = ByteBuffer.allocateDirect(1764);

    @Override
    public AuxDataEx onAuxDataCallback(int minNeedBufLen) {
        AuxDataEx auxData = new AuxDataEx();
        if (auxBuffer.capacity() < minNeedBufLen) {
            auxBuffer = ByteBuffer.allocateDirect(minNeedBufLen);
        }
        auxBuffer.clear();
        if (minNeedBufLen <= 0) {
            auxData.auxDataBuf = auxBuffer;
            auxData.auxDataBufLen = 0;
        } else {
            byte[] copy = getMixedAuxData(minNeedBufLen);
            auxBuffer.put(copy);
            auxData.auxDataBuf = auxBuffer;
            auxData.auxDataBufLen = minNeedBufLen;
        }
        auxData.channelCount = 2;
        auxData.sampleRate = 44100;
        return auxData;
    }

    // 混合 DJ 音效与背景音乐，两者都没有时返回静音数据
    private byte[] getMixedAuxData(int mixedMusicBufferLen) {
        // Each source is read in its own try block, so a failure in one only makes that source
        // count as absent and the other can still be returned.
        byte[] djMusic = null;

        try {
            djMusic = getDjMusicBuffer(mixedMusicBufferLen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] bgMusic = null;
        try {
            bgMusic = getBgMusicBuffer(mixedMusicBufferLen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Background audio wins when present, and DJ bytes are mixed into the background array in
        // place. DJ alone is returned as is. With neither source, a zero-filled array of the
        // requested length is returned so the engine always gets data.
        if (bgMusic != null && bgMusic.length > 0) {
            if (djMusic != null && djMusic.length > 0) {
                // The loop runs to mixedMusicBufferLen and indexes both arrays, so both sources
                // must return at least that many bytes.
                for (int i = 0; i < mixedMusicBufferLen; i++) {
                    bgMusic[i] = mixAuxByte(bgMusic[i], djMusic[i]);
                }
            }
            return bgMusic;
        } else if (djMusic != null && djMusic.length > 0) {
            return djMusic;
        }

        return new byte[mixedMusicBufferLen];
    }

    private void onDestroyHook() {}

    private byte[] getDjMusicBuffer(int mixedMusicBufferLen) {
        if (djEffectComponent != null) {
            return djEffectComponent.getMusicBuffer(mixedMusicBufferLen);
        }
        return null;
    }

    // 两路采样相加后截断到 byte 范围
    private byte mixAuxByte(int bgAuxByte, int djAuxByte) {
        // Clamping keeps sums that overflow from wrapping around: 100 + 60 = 160 becomes 127, and
        // -100 + -60 = -160 becomes -128.
        int mixedPcm = bgAuxByte + djAuxByte;
        if (mixedPcm > 127) {
            mixedPcm = 127;
        } else if (mixedPcm < -128) {
            mixedPcm = -128;
        }
        return (byte) mixedPcm;
    }


    @Override
    protected void onSingerPlaySong(CommonSingerPlaySong singerPlaySong) {
    }

    @Override
    protected void onWaitSingerConfirm(CommonWaitSingerConfirm waitSingerConfirm) {
    }

    @Override
    protected void initRoomData() {

    }

    @Override
    protected void prepareRoom() {
    }

    @Override
    protected void onRoomIdChanged(long newRoomId) {
    }

    @Override
    protected void onRoomPaused() {
    }

    @Override
    protected void onRoomConnecting() {
    }

    private boolean isSpeakerphoneOn(Context context) {
        if (context == null) {
            return false;
        }
        // The AudioManager obtained here is also stored in the audioManager field.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        return audioManager.isSpeakerphoneOn();
    }

    @Override
    protected IBaseRoom.IPresenter createPresenter() {
        // The presenter is kept in a typed field as well, so this fragment can call the
        // karaoke-specific methods on it directly.
        presenter = new KtvRoomPresenter(this, this.connectionManager);
        return presenter;
    }

    /**
     * Each load first checks the network: without one the error state shows, else another room's
     * stream still playing is stopped.
     */
    @Override
    protected void loadExtraData() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)){
            showNetError();
            return;
        }
        stopPlayStreamIfOtherRoom();
    }

    @Override
    public void onRequestRoomDetailSuccess(IRoomDetail roomDetail) {
        // The base class handles the detail first. The room-specific work is then deferred until
        // the enter animation ends, so the UI is not rebuilt mid-animation.
        super.onRequestRoomDetailSuccess(roomDetail);
        doAfterAnimation(new RoomDetailTask(this, roomDetail));
    }

    @Override
    public void onRequestRoomDetailError(long roomId, int code, String msg) {
        super.onRequestRoomDetailError(roomId, code, msg);
        // A detail failure shows the network-error state, which also passes true to the loading
        // panel.
        showNetError();
    }

    @Override
    public int getRoomMode() {
        return 0;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    protected String getPageLogicName() {
        return "K歌房";
    }

    @Override
    protected void onKickedOut() {
        if (streamManager != null && streamManager.getPublishManager() != null) {
            streamManager.getPublishManager().onStop();
        }
        removeMessageListeners();
        destroyComponents();
        dismissDialogs();
        onDestroyHook();
        LiveLifecycleManager.getInstance().unregister(this);
    }

    /**
     * Runs after a successful chat-room join to rebuild room state from the server: stage, online
     * users, song status and wait list. It also re-sends the user's mic or preside role and closes
     * the order-song panel.
     */
    private void reloadRoomData() {
        if (!canUpdateUi()) {
            return;
        }
        reqStageStatus();
        reqOnlineUsers();
        reqRoomSongStatus();
        reqWaitUserListIfPreside();
        reqJoinMicOrPreside();
        if (orderSongView != null) {
            orderSongView.dismiss();
        }
    }

    /**
     * Re-sends the role the user had before: preside goes through repPreside, any other role
     * except -1 goes through reqJoin with that role, and audience sends nothing. Both request
     * branches also start the seat panel's per-minute status sync.
     */
    private void reqJoinMicOrPreside() {
        if (messageManager == null) {
            return;
        }

        if (isStreamRolePreside()) {
            messageManager.repPreside(null);
            reqSyncUserStatusPerMinute2();
        } else if (streamRoleType != -1) {
            messageManager.reqJoin(0, streamRoleType, null);
            reqSyncUserStatusPerMinute2();
        }
    }

    private void reqStageStatus() {
        if (stageView != null) {
            stageView.reqStageStatus();
        }
    }


    private void reqOnlineUsers() {
        if (messageManager != null) {
            messageManager.reqOnlineUserList(new OnlineUsersCallback(this));
        }
    }

    /**
     * The sync request needs the seat presenter to be the karaoke seat presenter type; otherwise
     * nothing is requested.
     */
    private void reqSyncUserStatusPerMinute2() {
        if (seatPanelView != null && seatPanelView.getPresenter() instanceof IKtvSeatPanelComponent.IPresenter) {
            ((IKtvSeatPanelComponent.IPresenter) seatPanelView.getPresenter()).reqSyncUserStatusPerMinute(true);
        }
    }


    private void reqRoomSongStatus() {
        if (messageManager != null) {
            messageManager.reqRoomSongStatus(new RoomSongStatusCallback(this));
        }
    }

    private void reqWaitUserList() {
        if (messageManager != null) {
            // -1 is passed as the first argument of the wait-list request, and the result comes
            // back through WaitUserCallback.
            messageManager.reqWaitUserList(-1, new WaitUserCallback(this));
        }
    }

    @Override
    public void reqWaitUserListIfPreside() {
        if (!canUpdateUi()) {
            return;
        }

        reqWaitUserList();
    }

    @Override
    public void onCurrentLoginUserInfo(KtvUserInfoModel userInfoModel) {
        if (!canUpdateUi()) {
            return;
        }
        this.userInfoModel = userInfoModel;
        if (this.userInfoModel != null) {
            this.userInfoModel.setStreamRoleType(streamRoleType);
        }
        streamManager.setCurrentLoginUserInfo(this.userInfoModel);
        updateUserInfoView();
        updateRoomView();
        recordBaseAttribute();
    }

    @Override
    public void onPullStreamUrl(long roomId, String url) {
        if (!canUpdateUi()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (presenter != null) {
                streamUrl = url;
                presenter.playStream(streamUrl);
            }
        }
    }

    @Override
    public void onPublishStreamStateChanged(boolean success) {
        LiveHelper.Logger2.log(tag, "onPublishStreamStateChanged, success? " + success);
        if (!canUpdateUi()) {
            return;
        }
        isStreamPublished = success;
        if (success) {
            if (retryComponent != null) {
                retryComponent.cancel(publishRetryKey);
            }
            CustomToast.showDebugFailToast("推流成功");
        } else {
            if (retryComponent != null) {
                retryComponent.retry(publishRetryKey);
            }
        }

        onStreamState(success);
        streamManager.stopPlayStream();
    }

    @Override
    public void onStreamState(boolean success) {
        LiveHelper.Logger2.log("dev onStreamState: " + success);
        if (!canUpdateUi()) {
            return;
        }
        if (headerComponent != null) {
            headerComponent.onStreamState(success);
        }
    }

    @Override
    public void onCurrentUserStreamTypeChanged(int streamRoleType) {
        this.streamRoleType = streamRoleType;
        recordBaseAttribute();
        if (this.streamRoleType == -1) {
            isStreamPublished = false;
            LiveHelper.Logger2.log("StreamPlay mStreamRoleType changed to USER_TYPE_AUDIENCE ");
        }

        if (userInfoModel != null) {
            userInfoModel.setStreamRoleType(streamRoleType);
            updateUserInfoView();
        }

        if (waitPanelView != null) {
            waitPanelView.setStreamRoleType(streamRoleType);
        }
        if (presideWaitOperationView != null) {
            presideWaitOperationView.updateWaitOperationViewState(isStreamRolePreside());
        }
        if (seatPanelView != null && seatPanelView instanceof IKtvSeatPanelComponent.IView) {
            seatPanelView.setStreamRoleType(streamRoleType);
        }
        if (stageView != null) {
            stageView.onCurrentUserStreamTypeChanged(streamRoleType);
        }
        if (this.streamRoleType == -1) {
            hideSoundMixConsolePanel();
        }
    }

    @Override
    public void updatePresideUid(long presideUid) {
        if (presideUid >= 0L) {
            if (this.presideUid != presideUid) {
                this.presideUid = presideUid;
                recordBaseAttribute();
            }
        }
    }

    @Override
    public void retrySymbolCountDown() {
        retryComponent.retry(symbolRetryKey);
    }

    @Override
    public void showExitDialog() {
        if (!canUpdateUi()) {
            return;
        }
        if (roomExitComponent != null) {
            roomExitComponent.onBackPressed();
        }
    }

    @Override
    public void showClickExitDialog(String title) {
        if (!canUpdateUi()) {
            return;
        }
        if (roomExitComponent != null) {
            roomExitComponent.showClickExitDialog(title);
        }
    }

    @Override
    public boolean checkMicOnline(IKtvRoomExitComponent.IActionCallback callback) {
        if (roomExitComponent != null) {
            return roomExitComponent.checkMicOnline(callback);
        }
        return false;
    }

    @Override
    public void showLoading() {
        if (!canUpdateUi()) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
    }

    @Override
    public void showNoContent() {
        if (!canUpdateUi()) {
            return;
        }
        showLoadingPanel(true);
        onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
    }

    @Override
    public void showNetError() {
        if (!canUpdateUi()) {
            return;
        }
        showLoadingPanel(true);
        onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
    }

    @Override
    public void showRequestPullStreamUrlFailedDialog() {
        if (canUpdateUi()) {
            // Retrying happens in PullStreamFailedCallback, bound to this fragment.
            showConfirmDialog("播放出错，是否重试？", new PullStreamFailedCallback(this));
        }
    }

    @Override
    public void showPublishFailedDialog() {
        if (canUpdateUi()) {
            showConfirmDialog("推流失败，是否重试？", new PublishFailedCallback(this));
        }
    }

    final void showMicEmotionDialog() {
        // Created once with this fragment and the value 3, then reused; dismissDialogs clears it
        // so the next call creates a fresh dialog.
        if (micEmotionDialog == null) {
            micEmotionDialog = new LiveMicEmotionDialog(mActivity, KtvFragment.this, 3);
            micEmotionDialog.setOnMicEmotionItemClickListener(new MicEmotionItemListener(this));
        }
        micEmotionDialog.myShow();
    }

    final void showSoundMixConsole() {
        if (!canUpdateUi()) {
            return;
        }
        // Created lazily with the publish manager current at first use, and rebuilt only after
        // dismissDialogs sets it back to null.
        if (soundMixConsole == null) {
            soundMixConsole = new KtvSoundMixConsoleComponent(this, streamManager.getPublishManager(), getContext());
        }
        soundMixConsole.show(getChildFragmentManager());

    }

    @Override
    public void resetSoundMixState() {
        if (soundMixConsole != null) {
            soundMixConsole.resetState();
        }
    }

    @Override
    public void showWaitingPanel(int micStatus) {
        if (waitPanelView != null) {
            waitPanelView.showWaitPanel(micStatus);
        }
    }

    @Override
    public void updateOrderSongPanelData() {
        if (orderSongView != null) {
            orderSongView.updateData();
        }
    }

    @Override
    public void showSymbolCountdown(MusicSymbolModel symbolModel) {
        if (!canUpdateUi()) {
            return;
        }
        // musicSymbolView is used without a null check here and in showReceiveSymbol, so these
        // must only run after initComponents.
        musicSymbolView.showSymbolCountdown(symbolModel);
    }

    @Override
    public void showReceiveSymbol() {
        if (!canUpdateUi()) {
            return;
        }
        musicSymbolView.receiveSymbolSuccess();
    }

    @Override
    public void onDestroyView() {
        removeMessageListeners();

        destroyComponents();

        if (streamManager != null && streamManager.isPublishStarted()) {
            streamManager.stopPublishStream(false);
        }
        if (presenter != null) {
            presenter.leaveChatRoom(getRoomId());
            presenter.onDestroy();
        }
        dismissDialogs();
        onDestroyHook();
        LiveLifecycleManager.getInstance().unregister(this);
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        if (connectionManager != null) {
            connectionManager.leaveChatRoom(chatId);
        }
        LiveMicEmotionManager.getInstance().release();
        LiveResourceReleaser.release();
        if (entOperationView != null) {
            entOperationView.destroy();
        }
        KtvManager.release();
        LiveBaseAttributeRecord.getInstance().release();
        super.onDestroyView();
    }

    /**
     * Shared by onKickedOut, switchRoom and onDestroyView. It releases component resources but
     * leaves the fields set, so switchRoom's initComponents call overwrites them with new
     * instances.
     */
    private void destroyComponents() {
        if (chatListView != null) {
            chatListView.onLifeCycleDestroy();
        }
        if (seatPanelView != null) {
            seatPanelView.onLifeCycleDestroy();
        }
        if (orderSongView != null) {
            orderSongView.onLifeCycleDestroy();
        }
        if (headerComponent != null) {
            headerComponent.destroy();
        }
        if (bottomComponent != null) {
            bottomComponent.destroy();
        }
        if (waitPanelView != null) {
            waitPanelView.onLifeCycleDestroy();
        }
        if (djEffectComponent != null) {
            djEffectComponent.onLifeCycleDestroy();
        }

        if (presideWaitOperationView != null) {
            presideWaitOperationView.onLifeCycleDestroy();
        }

        if (seatOperationView != null) {
            seatOperationView.onLifeCycleDestroy();
        }

        if (userInfoPanelView != null) {
            userInfoPanelView.onLifeCycleDestroy();
        }

        if (enterRoomView != null) {
            enterRoomView.onLifeCycleDestroy();
        }

        if (backgroundView != null) {
            backgroundView.onDestroy();
        }

        if (musicSymbolView != null) {
            musicSymbolView.onLifeCycleDestroy();
        }

        if (retryComponent != null) {
            // Pending retries are cancelled before the component is destroyed, so no retry action
            // runs against a torn-down room.
            retryComponent.cancelAll();
            retryComponent.destroy();
        }

        if (loadingComponent != null) {
            loadingComponent.hide();
        }
        if (stageView != null) {
            stageView.onLifeCycleDestroy();
        }
    }

    /**
     * References are set to null after dismissal, which makes the lazy creators build new
     * instances on the next show.
     */
    private void dismissDialogs() {
        if (waitPanelView != null) {
            waitPanelView.dismiss();
        }
        if (userManagerDialog != null && userManagerDialog.get() != null) {
            userManagerDialog.get().dismiss();
            userManagerDialog = null;
        }
        if (soundMixConsole != null) {
            soundMixConsole.dismiss();
            soundMixConsole = null;
        }
        if (micEmotionDialog != null) {
            micEmotionDialog.dismiss();
            micEmotionDialog = null;
        }
    }

    @Override
    protected void onNetworkAvailable() {
        if (isStreamPublished) {
            return;
        }
        if (isPlayThisRoomStream() && streamManager.isPlaying()){
            LiveHelper.Logger2.log("StreamPlay  isPlayThisRoomStream return ");
            return;
        }
        LiveHelper.Logger2.log("StreamPlay  not playThisRoomStream");
        stopPlayStreamIfOtherRoom();


        boolean isAnchor = (seatPanelView != null && (seatPanelView.isCurrentLoginUserOnMic() || seatPanelView.isCurrentLoginUserOnGuest() || seatPanelView.isCurrentLoginUserPreside()));
        if (isAnchor) {
            PlayTools.stop(mContext);
        }else{
            if (TextUtils.isEmpty(streamUrl)){
                presenter.requestPullStreamUrl(roomId);
            }else {
                presenter.playStream(streamUrl);
            }
        }
    }

    @Override
    public void showSeatOperatePanel(KtvSeatInfo seatInfo, int currentLoginUserOnMicStatus) {
        if (seatOperationView != null) {
            seatOperationView.showSeatOperationPanel(seatInfo, currentLoginUserOnMicStatus);
        }
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 141565;
        super.onMyResume();
        reqOnlineUsers();
        if (!isStreamPublished) {
            onNetworkAvailable();
        }
        PlayBarManager.getInstance()
                .setVisible(false);
    }

    @Override
    public void onPause() {
        // The preside tip is hidden before the base pause runs.
        if (seatPanelView != null) {
            seatPanelView.showPresideTip(false);
        }
        super.onPause();
    }

    /**
     * Both view updates are deferred until the enter animation finishes, like room detail
     * handling.
     */
    private void updateUserInfoView() {
        doAfterAnimation(new UpdateUserInfoTask(this));
    }

    private void updateRoomView() {
        doAfterAnimation(new UpdateRoomViewTask(this));
    }

    final void recordBaseAttribute() {
        // The attributes rebuild the tracing record from the current fields. Voice party type is
        // fixed at 3, the category comes from getMode (0 here), the user type falls back to 9
        // without user info, and favorite is false without room detail.
        int liveType = getMode();
        int roleType = userInfoModel == null ? 9 : userInfoModel.getRoleType();
        int streamRoleType = this.streamRoleType;
        boolean hasFavorited = roomDetail == null ? false : roomDetail.hasFavorited;

        LiveBaseAttributeRecord.BaseAttribute attributeRecords = new LiveBaseAttributeRecord.BaseAttribute.Builder()
                .withVoicePartyType(String.valueOf(3))
                .withVoiceCategoryType(String.valueOf(liveType))
                .withUserType(String.valueOf(roleType))
                .withVoiceStatus(String.valueOf(streamRoleType))
                .withKeyRoomId(String.valueOf(roomId))
                .withFavorite(String.valueOf(hasFavorited))
                .build();
        LiveBaseAttributeRecord.getInstance().setBaseAttributeTrace(attributeRecords);
    }

    @Override
    public boolean isPlayThisRoomStream() {
        return streamManager != null && streamManager.isPlayThisRoomStream(getRoomId());
    }

    @Override
    public void hideNormalEnterRoomView() {
        if (!canUpdateUi()) {
            return;
        }
        if (enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onNormalEnterRoomViewVisibilityChanged(boolean isVisible) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListView != null) {
            // The isVisible flag is not used; any change posts a scroll to the bottom 20 ms later
            // so the list settles after the enter-room view changes height.
            postOnUiThreadDelayed(new ScrollToBottomTask(this), 20);
        }
    }

    @Override
    public boolean isChatListComponentLastItemVisible() {
        return chatListView != null && chatListView.isAtBottom();
    }

    @Override
    public void showSoundMixConsolePanel() {
        showSoundMixConsole();
        if (streamManager != null) {
            streamManager.enableAux(true);
        }
    }

    @Override
    public void hideSoundMixConsolePanel() {
        dismissSoundMixConsole();
    }

    private void dismissSoundMixConsole() {
        if (!canUpdateUi()) {
            return;
        }
        if (soundMixConsole != null) {
            soundMixConsole.dismiss();
        }
    }

    private void showLoadingPanel(boolean show) {
        if (loadingComponent != null) {
            loadingComponent.show(show);
        }
    }

    @Override
    public void showUserInfoPanel(long uid, boolean isMicOpen) {
        // The at-listener is reset on every call, before the panel opens, with the current role
        // type.
        if (canUpdateUi() && userInfoPanelView != null) {
            userInfoPanelView.setOnAtListener(new AtListener(this));
            userInfoPanelView.show(roomId, getCurrentUserRoleType(), uid, isMicOpen);
        }
    }

    @Override
    public void atNickName(String nickName) {
        // The keyboard opens even when the nickname is empty; only a non-empty name pre-fills
        // "@name " with a trailing space.
        if (inputComponent != null) {
            inputComponent.showKeyboardInput(mContext);
            if (!TextUtils.isEmpty(nickName)) {
                inputComponent.setText("@" + nickName + " ");
            }
        }

    }

    @Override
    public void showOrderSongPanel() {
        if (orderSongView != null) {
            orderSongView.showOrderSongPanel();
        }
    }

    @Override
    public void attachSeatPanelView(View view) {
        // The cast assumes the view with id live_mode_panel in the room layout is a
        // KtvSeatPanelContainer.
        KtvSeatPanelContainer container = (KtvSeatPanelContainer) rootView.findViewById(R.id.live_mode_panel);
        container.setSeatPanelView(view);
    }

    @Override
    public int getCurrentUserRoleType() {
        // Returns 9 until user info arrives, matching the fallback in recordBaseAttribute.
        return userInfoModel == null ? 9 : userInfoModel.getRoleType();
    }

    @Override
    public IKtvRoom.IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void addRoomNoticeMessage(CommonChatRoomNoticeMessage roomNoticeMessage) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = roomNoticeMessage.prefix;
        chatMessage.mMsgContent = roomNoticeMessage.text;
        chatMessage.mColor = ChatColors.NOTICE_COLOR;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addRoomGameRulesUpdateMessage(long liveId, CommonChatRoomRuleInfoUpdateMessage ruleInfoUpdateMessage) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mTitle = ruleInfoUpdateMessage.txtType;
        chatMessage.mTitleColor = ChatColors.RULE_COLOR;
        chatMessage.mMsgContent = ruleInfoUpdateMessage.txt;
        chatMessage.mChatId = liveId;
        chatMessage.mColor = ChatColors.RULE_COLOR;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addWarningMessage(long liveId, CommonChatRoomWarningMessage warningMessage) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mMsgContent = warningMessage.txt;
        chatMessage.mChatId = liveId;
        chatMessage.mColor = ChatColors.NOTICE_COLOR;
        chatMessage.mType = 2;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addChatAnchorMessage(CommonChatAnchorMessage chatAnchorMessage) {
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mChatId = chatAnchorMessage.mChatId;
        chatMessage.mSender = chatAnchorMessage.mUserInfo;
        chatMessage.mMsgContent = chatAnchorMessage.mContent;
        chatMessage.mColor = ChatColors.NOTICE_COLOR;
        chatMessage.mType = 3;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    public void addAudienceMessage(CommonChatAudienceMessage audienceMessage) {
        // No color is set here, so onReceiveChatMessage replaces the 0 value with the default text
        // color.
        CommonChatMessage chatMessage = new CommonChatMessage();
        chatMessage.mSender = audienceMessage.mUserInfo;
        chatMessage.mChatId = audienceMessage.mChatId;
        chatMessage.mMsgContent = audienceMessage.mContent;
        chatMessage.mType = 3;
        onReceiveChatMessage(chatMessage);
    }

    @Override
    protected void onRoomSongStatus(CommonRoomSongStatusRsp roomSongStatusRsp) {
        // The response is stored before the null check, so a null status makes
        // getCurrentSongUserId return 0 and isCurrentLoginUserSinging return false.
        songStatusRsp = roomSongStatusRsp;
        LiveHelper.Logger2.log("onReceiveRoomSongStatusMessage: " + roomSongStatusRsp);
        if (roomSongStatusRsp == null) {
            return;
        }
        if (stageView != null) {
            stageView.onReceiveRoomSongStatus(roomSongStatusRsp);
        }
        if (seatPanelView != null) {
            seatPanelView.onReceiveRoomSongStatus(roomSongStatusRsp);
        }
        if (bottomComponent != null) {
            bottomComponent.onReceiveSongStatus(roomSongStatusRsp);
        }
    }

    @Override
    protected void onSongListUpdate(CommonSongListUpdate songListUpdate) {
        if (orderSongView != null) {
            orderSongView.onReceiveSongListUpdateMessage(songListUpdate);
        }
    }

    @Override
    protected void onSongList(CommonSongList songList) {
        if (orderSongView != null) {
            orderSongView.onReceiveSongListMessage(songList);
        }
    }

    @Override
    public void onWaitUserUpdate(CommonKtvWaitUserUpdateMessage updateMessage) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 差量: " + updateMessage);
        if (updateMessage == null) {
            return;
        }
        if (waitPanelView != null) {
            waitPanelView.onReceiveWaitUserNotifyMessage(updateMessage);
        }

        if (presideWaitOperationView != null && isCurrentLoginUserPreside()) {
            presideWaitOperationView.onReceiveWaitUserNotifyMessage(updateMessage);
        }
    }

    @Override
    public void onWaitUserRsp(CommonKtvWaitUserRsp waitUserRsp) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev-wait-list 批量: " + waitUserRsp);
        if (waitUserRsp == null) {
            return;
        }
        if (waitPanelView != null) {
            waitPanelView.onReceiveWaitUserListNotifyMessage(waitUserRsp);
        }
        if (presideWaitOperationView != null && isCurrentLoginUserPreside()) {
            presideWaitOperationView.onReceiveWaitUserListNotifyMessage(waitUserRsp);
        }
    }

    @Override
    public void onMicWaitDataChanged(List<CommonKtvMicUser> micUsers) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onMicWaitDataChanged in roomFragment: " + micUsers);
        if (presideWaitOperationView != null) {
            presideWaitOperationView.onMicWaitDataChanged(true, micUsers);
        }
    }

    @Override
    public void onChatRoomJoinResult(boolean isSuccess) {
        if (isSuccess) {
            reloadRoomData();
            if (seatPanelView != null) {
                seatPanelView.onChatRoomJoined();
            }
            if (headerComponent != null) {
                headerComponent.startReqOnlineCount();
            }
            if (musicSymbolView != null) {
                if (UserInfoMannage.hasLogined()) {
                    musicSymbolView.getMusicSymbolDutation();
                } else {
                    musicSymbolView.showSymbolWithoutLogged();
                }
            }
            if (presenter != null) {
                if (EnterRoomRecord.hasRecord()) {
                    if (EnterRoomRecord.getRecordedRoomId() == roomId) {
                        return;
                    }
                }
                // 统计进入房间
                EnterRoomRecord.record(roomId);
                presenter.statEnterRoomEvent(roomId);
            }
            if (retryComponent != null) {
                retryComponent.cancel(loginChatRetryKey);
            }
        } else {
            if (retryComponent != null) {
                retryComponent.retry(loginChatRetryKey);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment registers itself and binds the shared manager before init, so the deferred
        // InitTask runs with KtvManager and lifecycle tracking in place.
        super.onCreate(savedInstanceState);
        LiveFragmentRegistry.register(KtvFragment.class.getName());
        KtvManager.bindFragment(this);
        KtvManager.getInstance()
                .init();
        LiveLifecycleManager.getInstance().register(this);
        init();
    }

    private void init() {
        doAfterAnimation(new InitTask(this));
    }

    @Override
    public long getCurrentSongUserId() {
        // Returns 0 when there is no song status, no current song or no singer info.
        if (songStatusRsp != null && songStatusRsp.currentSongItem != null && songStatusRsp.currentSongItem.singerInfo != null) {
            return songStatusRsp.currentSongItem.singerInfo.mUid;
        }
        return 0;
    }

    @Override
    public boolean isCurrentLoginUserSinging() {
        // True only when the user is logged in, the current song's singer uid matches the login
        // uid, and the latest status sync puts the user on mic or presiding.
        boolean isSingingUser = songStatusRsp != null && songStatusRsp.currentSongItem != null && songStatusRsp.currentSongItem.getSingerUid() == UserInfoMannage.getUid();
        boolean userHasLogin = UserInfoMannage.hasLogined() && isSingingUser;
        boolean canPlay = isCurrentLoginUserOnMic() || isCurrentLoginUserPreside();
        return userHasLogin && canPlay;
    }

    @Override
    public boolean isCurrentLoginUserOnMic() {
        return userStatusRsp != null && userStatusRsp.isOnMic();
    }

    @Override
    public boolean isCurrentLoginUserPreside() {
        return userStatusRsp != null && userStatusRsp.isPreside();
    }

    @Override
    public void onSendMessageSuccess(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (this.chatListView != null) {
            chatListView.onHandleSendMessageSuccess(message);
        }
    }


    @Override
    public void onSendMessageFailed(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (this.chatListView != null) {
            chatListView.onHandleSendMessageFail(message);
        }
    }

    @Override
    public void onReceiveChatMessage(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListView != null) {
            if (message != null) {
                if (message.mColor == 0) {
                    message.mColor = ChatColors.DEFAULT_TEXT_COLOR;
                }
                message.mUserNickNameColor = ChatColors.NICKNAME_COLOR;
            }
            chatListView.onAddItemAndAutoRemoveAtFull(message);
        }

        if (message != null) {
            // 系统消息不隐藏进场提示
            if (message.mType == 2) {
                return;
            }
        }

        if (enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onSendingMessage(CommonChatMessage message) {
        if (!canUpdateUi()) {
            return;
        }
        if (chatListView != null) {
            chatListView.onAddItemAndAutoRemoveAtFull(message);
        }
        if (enterRoomView != null) {
            enterRoomView.hideNormalEnterRoomView();
        }
    }

    @Override
    public void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo) {
        if (!canUpdateUi()) {
            return;
        }
        if (seatPanelView != null) {
            seatPanelView.onReceiveStreamSdkInfo(streamSdkInfo);
        }
    }

    @Override
    public void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp onlineUserRsp) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("online-user: " + onlineUserRsp);
        if (onlineUserRsp == null) {
            return;
        }
        onCurrentEntRoomMode(onlineUserRsp.mKtvMode);
        if (seatPanelView != null) {
            seatPanelView.onReceiveOnlineUserNotifyMessage(onlineUserRsp);
        }
    }

    @Override
    public void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp statusSynRsp) {
        if (!canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("dev onReceiveCurrentUserMicStatusSyncMessage: " + statusSynRsp);

        userStatusRsp = UserStatusConverter.convert(statusSynRsp);

        if (orderSongView != null) {
            orderSongView.onUserTypeChanged();
        }
        if (seatPanelView != null) {
            seatPanelView.onReceiveCurrentUserMicStatusSyncMessage(userStatusRsp);
        }
        if (userStatusRsp.mUserStatus == 2) {
            boolean isMicOpen = userStatusRsp.mMuteType == 0;
            if (bottomComponent != null) {
                bottomComponent.updateUiForMicOpenOrClose(isMicOpen);
            }
        }
        if (roomExitComponent != null) {
            roomExitComponent.updateUserStatus(userStatusRsp);
        }

        if (micEmotionDialog != null) {
            if (micEmotionDialog.isShowing() && userStatusRsp.mUserStatus == 0) {
                micEmotionDialog.dismiss();
            }
        }
    }

    @Override
    public void onReceiveEnterRoomMessage(CommonChatUserJoinMessage userJoinMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (userJoinMessage == null) {
            return;
        }
        if (enterRoomView != null) {
            // An empty join text is replaced with the default "进入房间" before the enter-room view
            // gets it.
            if (TextUtils.isEmpty(userJoinMessage.mContent)) {
                userJoinMessage.mContent = "进入房间";
            }
            enterRoomView.onReceiveEnterRoomMessage(userJoinMessage);
        }
    }

    @Override
    public void onReceiveGameRulesUpdateMessage(String message) {
    }

    @Override
    public void onReceiveTitleUpdateMessage(String newTitle) {
        if (!canUpdateUi()) {
            return;
        }
        if (roomDetail != null) {
            roomDetail.title = newTitle;
            LiveHelper.Logger2.log("onReceiveGameRulesUpdateMessage-user:  title = " + newTitle);
            if (headerComponent != null) {
                headerComponent.bindData(roomDetail);
            }
        }
    }

    @Override
    public void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage skinUpdateMessage) {
        if (!canUpdateUi()) {
            return;
        }
        if (backgroundView != null) {
            backgroundView.updateRoomBackGround(skinUpdateMessage.bgUrl);
        }
    }

    @Override
    public void onReceiveRoomCloseMessage(String msg) {
        if (!canUpdateUi()) {
            return;
        }
        if (this.connectionManager != null) {
            connectionManager.leaveChatRoom(chatId);
        }
        if (streamManager != null) {
            if (streamManager.getPublishManager() != null) {
                streamManager.getPublishManager().onStop();
            }


            if (streamManager.getPlayManager() != null) {
                streamManager.getPlayManager().onDestroy(true);
            }
        }
        if (roomExitComponent != null) {
            roomExitComponent.onRoomCloseMessageReceived();
        }
        CustomToast.showFailToast(TextUtils.isEmpty(msg) ? "房间已关闭" : msg);
    }

    @Override
    public void onReceiveMyInfoUpdateMessage() {
        if (canUpdateUi()) {
            // Own user info is requested again only with a positive room id, and guardian group
            // info is refreshed whenever the UI can update.
            if (presenter != null && roomId > 0) {
                presenter.requestMyUserInfo(roomId);
            }
        }
        if (canUpdateUi()) {
            if (GuardianGroupInfoProvider.getInstance() != null) {
                GuardianGroupInfoProvider.getInstance().updateGuardianGroupInfo();
            }
        }
    }


    @Override
    public void onCacheMessagesLoaded(List<CommonChatMessage> cacheChatMessageList) {
        if (!canUpdateUi()) {
            return;
        }
        if (this.chatListView != null && chatListView.getSize() > 0 && chatMessagesLoaded) {
            return;
        }
        if (chatListView != null) {
            for (CommonChatMessage message : cacheChatMessageList) {
                if (message != null) {
                    if (message.mColor == 0) {
                        message.mColor = ChatColors.DEFAULT_TEXT_COLOR;
                    }
                    message.mUserNickNameColor = ChatColors.NICKNAME_COLOR;
                }
            }
            chatListView.onAddItemAndAutoRemoveAtFull(cacheChatMessageList);
            chatMessagesLoaded = true;
        }
    }

    @Override
    public void resumePublishStream() {
        if (isStreamPublished) {
            return;
        }
        streamManager.retryPublishStream();
    }

    public void switchRoom(long newRoomId) {
        // Ignores ids of zero or below and the current room. The presenter leaves the old chat
        // room before roomId is reassigned, because it is given this.roomId. Playback is checked
        // against the room only after the reassignment. Components are then destroyed and rebuilt
        // with the new id before data loads again.
        if (!canUpdateUi()) {
            return;
        }
        if (newRoomId <= 0)
            return;
        boolean isOld = this.roomId == newRoomId;
        if (isOld) {
            return;
        }
        presenter.leaveChatRoom(this.roomId);

        this.roomId = newRoomId;

        stopPlayStreamIfOtherRoom();

        destroyComponents();
        initComponents();
        loadData();
    }

    private void stopPlayStreamIfOtherRoom() {
        // Playback that belongs to this room keeps running; any other stream is stopped.
        if (isPlayThisRoomStream()) {
            return;
        }
        if (streamManager != null) {
            streamManager.stopPlayStream();
            CustomToast.showDebugFailToast("切换房间，停止播放");
        }
    }

    final void showUserManagerDialog(int tabIndex) {
        if (!canUpdateUi()) {
            return;
        }
        // Any earlier panel still referenced is dismissed first, so only one user-manager panel is
        // open. The weak reference lets the wrapper be collected after it closes.
        if (this.userManagerDialog != null && this.userManagerDialog.get() != null) {
            userManagerDialog.get()
                    .dismiss();
        }
        KtvUserManagerFragment fragment = KtvUserManagerFragment.newInstance(roomId, tabIndex);

        int panelHeight = PanelLayoutHelper.getPanelHeight(mActivity);

        VerticalSlideUtil.VerticalSlideWrapper<KtvUserManagerFragment> wrapper = VerticalSlideUtil.wrapFragment(fragment);
        userManagerDialog = new WeakReference<>(wrapper);
        wrapper.setHeight(panelHeight);
        wrapper.setBackground(AvatarOptions.getPanelBackground());
        wrapper.show(getChildFragmentManager(), "user_manager");
    }

    void showMoreActionDialog(KtvUserInfoModel userInfoModel) {
        if (!canUpdateUi()) {
            return;
        }
        // The dialog is configured before the fragment manager is checked; a null manager returns
        // without storing a reference.
        KtvMoreActionFragmentDialog dialog = new KtvMoreActionFragmentDialog();
        dialog.setOnMoreClickItemListener(moreClickListener);
        dialog.setUserInfo(userInfoModel, streamManager.getPublishManager());
        dialog.setBgDrawable(AvatarOptions.getPanelBackground());
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            // A panel left under the same tag is removed first so two are never stacked. Show
            // failures are printed, and debug builds rethrow them as IllegalStateException;
            // otherwise the reference below is still stored.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment oldPanel = fragmentManager.findFragmentByTag("more_action_panel");
            if (oldPanel != null) {
                transaction.remove(oldPanel);
                transaction.commitAllowingStateLoss();
            }
            dialog.show(fragmentManager, "more_action_panel");
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        moreActionDialog = new WeakReference<>(dialog);
    }

    @Override
    public void onCurrentEntRoomMode(int currentEntRoomMode) {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void showGiftPanel() {

    }

    @Override
    public void showGiftPanel(long giftId) {

    }

    @Override
    public void onUserChange(LoginInfoModelNew oldUser, LoginInfoModelNew newUser) {
        onLoginStateChanged();
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModel) {
        onLoginStateChanged();
    }

    @Override
    public void onLogout(LoginInfoModelNew oldUser) {
        onLoginStateChanged();
    }

    private void onLoginStateChanged() {
        // Chat must be rejoined on the main thread: the work runs directly on the main looper, and
        // from any other thread PostLoginTask is posted to the UI thread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            joinRoomChat();
        } else {
            postOnUiThread(new PostLoginTask(this));
        }
    }

    final void joinRoomChat() {
        // The presenter rejoins only when a connection manager exists, and then only after leaving
        // the old chat, so the new login identity is used. Clearing the status sync makes the
        // on-mic and preside checks false until the next sync arrives.
        presenter.requestMyUserInfo(roomId);
        if (connectionManager != null) {
            connectionManager.leaveChatRoom(chatId);
            presenter.joinChatRoom(roomId);
        }
        userStatusRsp = null;
    }

    private void scrollChatToBottom() {
        if (chatListView != null) {
            chatListView.setListAtBottom();
        }
    }

    @Override
    public void onFinishCallback(Class<?> cls, int requestCode, Object... result) {
        // Only results from the image picker are handled. The first item is cast to a list of
        // ImgItem, only its first image is sent, and the chat scrolls to the bottom.
        if (ImageMultiPickFragment.class == cls && result != null && result.length > 0) {
            List<ImgItem> imgPathList = (List<ImgItem>) result[0];
            if (imgPathList.size() > 0) {
                LiveHelper.Logger2.log("onFinishCallback select image path: " + imgPathList.get(0).getPath());
                if (presenter != null) {
                    presenter.sendImgMessage(imgPathList.get(0).getPath());
                }
                scrollChatToBottom();
            }
        }
    }

    final void openImagePicker() {
        BaseFragment2 fragment = ImageMultiPickFragment.newInstance(true, 1, 1, true, "发送");
        // This fragment is registered as the finish callback, so the picked images return through
        // onFinishCallback.
        fragment.setCallbackFinish(this);
        startFragment(fragment);
    }

    @Override
    public boolean onBackPressed() {
        // The input box gets the back press first. The exit component is asked only when no input
        // is visible, and the base class handles whatever neither consumes.
        if (inputComponent != null && inputComponent.handleBackPressed()) {
            return true;
        }
        if (inputComponent == null || !inputComponent.isInputVisible()) {
            if (roomExitComponent != null && roomExitComponent.onBackPressed()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    final void hideLoadingPanel() {
        if (loadingComponent != null) {
            loadingComponent.hide();
        }
    }

    private void showConfirmDialog(String message, DialogBuilder.DialogCallback callback) {
        if (!canUpdateUi()) {
            return;
        }
        // A confirm dialog already showing is dismissed so only one is on screen. An empty message
        // falls back to the generic retry text.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        String msg = TextUtils.isEmpty(message) ? "出错了，是否重试？" : message;
        confirmDialog = new DialogBuilder<>(getActivity()).setMessage(msg)
                .setOkBtn("确定", callback);

        confirmDialog.showConfirm();
    }

    private KtvInputComponent.InputListener inputListener = new KtvInputListener(this);
    IKtvBottomComponent.IClickListener bottomClickListener
            = new BottomClickListener(this);

    boolean isAuxEnabled = false;




    ShareResultManager.ShareListener shareListener =
            new ShareCallback(this);


}
