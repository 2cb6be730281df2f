/*
 * Base room fragment that connects push messages, the stream manager, network changes, headset
 * events and local UI broadcasts to abstract hooks that subclasses implement. initManagers builds
 * the Ent message dispatcher and message manager over mConnection, then a stream manager that
 * reuses a minimized room's stream when one exists for mRoomId. Inner listener classes take
 * dispatcher callbacks and forward each to a matching abstract method, some only after a
 * canUpdateUi and null check. Receivers follow the fragment lifecycle: message listeners and the
 * headset receiver are set up in onCreate, the action receiver lives from onMyResume to onPause,
 * and teardown is split across onDestroyView and onDestroy.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.lib.medal.MedalManager;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntQuestionMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;
import com.ximalaya.ting.android.live.hall.manager.dispatcher.impl.EntMessageDispatcherManagerImpl;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks.EntMessageManagerImpl;
import com.ximalaya.ting.android.live.hall.manager.minimize.MinimizeRoomParams;
import com.ximalaya.ting.android.live.hall.manager.stream.MediaSideInfoManager;
import com.ximalaya.ting.android.live.hall.manager.stream.StreamOperationListener;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.host.manager.minimize.MinimizeManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonFloatScreenMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomLoveValueChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomSkinUpdateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.StreamManagerImpl;
import com.ximalaya.ting.android.player.Logger;

import java.io.Serializable;
import java.util.List;

public abstract class BaseEntHallRoomFragment extends BaseRoomFragment {

    private static final String TAG = "EntHallRoomFragment";
    public static final boolean DEBUG_FLAG_ONE = false;
    public static final boolean DEBUG_FLAG_TWO = false;
    /**
     * Public action string exposed for other code to broadcast or filter on; nothing in this class
     * registers for it.
     */
    public static final String BATTLE_TIME_REFRESH_ACTION = "com.ximalaya.ting.android.live.hall.refresh.battle.time";

    /**
     * Hall mode value read by isTwoModeActive; it starts at 1 and only the value 2 switches that
     * check on.
     */
    public int hallMode = 1;
    /**
     * Tracks whether headsetReceiver is currently registered, so registration happens at most once
     * and unregistering is only tried after a successful register.
     */
    private boolean headsetReceiverRegistered = false;
    /**
     * Created in initManagers over mConnection; the listener add and remove calls are skipped
     * while it is still null.
     */
    protected IEntMessageDispatcherManager messageDispatcherManager;
    protected IEntMessageManager entMessageManager;
    /**
     * Either taken over from a restored minimized room or newly built in
     * initStreamAndMediaManagers; read by the network listener to pause playback or resume
     * publishing.
     */
    protected IStreamManager streamManager;
    private OnlineUserListener onlineUserListener;             // 在线开麦用户列表
    private CurrentUserStatusListener currentUserStatusListener; // 当前用户麦上状态同步
    private WaitUserListener waitUserListener;                 // 排麦用户列表
    private GiftMessageListener giftListener;                   // 礼物消息
    private BattleMessageListener battleListener;             // pk 消息
    protected StreamOperationListener streamOperationListener; // 流状态监听
    private ShareRoomLiveListener shareRoomListener;            // 聊天室分享
    private HatUserListener hatUserListener;
    private InviteListener inviteListener;                               // 被邀请上麦消息下发
    private InviteResultListener inviteResultListener;              // 邀请上麦结果消息下发
    private QuestionListener questionListener;                       // 问题单消息
    private ActionBroadcastReceiver actionReceiver;
    private NetworkChangeListener networkChangeListener;
    private BroadcastReceiver headsetReceiver;

    /**
     * Shared instance so the headset receiver can cancel a pending post before posting again,
     * which keeps at most one queued run at a time.
     */
    final Runnable refreshRunnable = new RefreshRunnable(this);

    @Override
    public int getContainerLayoutId() {
        return 0;
    }

    /**
     * Listener objects are built before the headset receiver is registered; dispatcher
     * registration inside initListeners only happens if messageDispatcherManager is already set by
     * the time this runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        registerHeadsetReceiver();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // The AfterAnimationTask is handed to doAfterAnimation, and the action receiver is
        // registered on every resume; its null check stops a second registration.
        doAfterAnimation(new AfterAnimationTask(this));
        registerActionReceiver();
    }

    @Override
    public void onPause() {
        // The action receiver is dropped before the superclass pause, so nickname, medal and
        // question broadcasts are ignored while the fragment is not resumed.
        unregisterActionReceiver();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The network listener is removed and nulled here with the view, while dispatcher and
        // stream listeners are kept until onDestroy.
        NetWorkChangeReceiver.removeNetWorkChangeListener(networkChangeListener);
        networkChangeListener = null;
        unregisterHeadsetReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // removeListeners runs before the superclass teardown, while messageDispatcherManager and
        // streamManager are still reachable.
        removeListeners();
        super.onDestroy();
    }

    /**
     * Called by the network listener with false when the network is lost or when playback is
     * paused for a connection that needs confirmation.
     */
    protected abstract void onStreamState(boolean isConnected);
    /**
     * Called when a network connects and either it is WiFi or the confirmation check reports no
     * confirmation is needed, and no publish is active.
     */
    protected abstract void onNetworkReady();

    public abstract void showUserInfoPanel(long personUid, boolean isAnchor);

    /**
     * 资料信息更新
     */
    @Override
    public abstract void onReceiveMyInfoUpdateMessage();
    /**
     * 余额更新
     */
    @Override
    public abstract void onReceiveBalanceInfoUpdateMessage();
    /**
     * 房间被关闭
     */
    @Override
    public abstract void onReceiveRoomCloseMessage(String content);

    /**
     * Order matters: both message managers are created and registered by name before
     * initStreamAndMediaManagers adds the stream manager.
     */
    @Override
    protected void initManagers() {
        messageDispatcherManager = new EntMessageDispatcherManagerImpl(mConnection);
        addManager("EntMessageDispatcherManager", messageDispatcherManager);
        entMessageManager = new EntMessageManagerImpl(mConnection);
        addManager("EntMessageManager", entMessageManager);
        initStreamAndMediaManagers();
    }

    /**
     * Called instead of onNetworkReady when the network comes back while streamManager reports a
     * publish is started.
     */
    protected abstract void resumePublishStream();

    /**
     * Empty hook called from initStreamAndMediaManagers right after a matching minimized room has
     * been restored, before the stream manager is chosen.
     */
    protected void onRoomRestored(MinimizeRoomParams minimizedRoomParams) {

    }



    @Override
    protected void onRoomChanged(long newRoomId) {

    }

    @Override
    public abstract void onReceiveTitleUpdateMessage(String title);

    protected abstract void atNickName(String nickName);
    abstract void onPraiseQuestion(long questionId, int position, boolean toLike);
    abstract void onAnswerQuestion(long questionId, String commonChatQuestionFlagContent);


    /**
     * True only when hallMode equals 2; with the default of 1 it returns false.
     */
    protected boolean isTwoModeActive() {
        return hallMode == 2;
    }

    public abstract void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp newUsers);

    public abstract void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage onNotifyMessage);

    public abstract void onWaitUserRspReceived(CommonEntWaitUserRsp waitUserRsp);

    public abstract void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp userMicStatusSyncMessage);

    public abstract void onGiftReceived(CommonEntGiftMessage giftMessage);

    protected abstract void onHatUserReceived(CommonEntHatUserMessage hatMessage);

    protected abstract void onInviteReceived(CommonEntInviteMessage inviteMessage);

    protected abstract void onInviteResultReceived(CommonEntInviteResultMessage resultMessage);

    public abstract void onBattleTimeReceived(CommonEntBattleTimeMessage battleTimeMessage);

    public abstract void onBattleInfoReceived(CommonEntBattleInfoMessage battleInfoMessage);

    public abstract void onBattleResultReceived(CommonEntBattleResultMessage battleResultMessage);

    /**
     * 收到问题单消息
     */
    protected abstract void onQuestionReceived(CommonEntQuestionMessage questionMessage);


    /**
     * If a minimized room exists for mRoomId it is restored and passed to onRoomRestored;
     * otherwise any minimized room is released. For example, returning to the same room with a
     * live stream reuses params.getStreamManager() and its MediaSideInfoManager, while a room
     * without one gets a new MediaSideInfoManager wrapped in a new StreamManagerImpl.
     */
    protected void initStreamAndMediaManagers() {
        MinimizeRoomParams params = (MinimizeRoomParams) MinimizeManager.getInstance().getMinimizedRoom(mRoomId);
        if (params == null) {
            MinimizeManager.getInstance().releaseMinimizedRoom();
        } else {
            params.restore();
            onRoomRestored(params);
        }
        MediaSideInfoManager mediaSideInfoManager;
        // A restored room whose stream manager is null still falls through to building fresh
        // managers, even though params.restore() has already run.
        if (params != null && params.getStreamManager() != null) {
            params.roomManager.updateRoomId(params.getRoomId());
            streamManager = params.getStreamManager();
            mediaSideInfoManager = (MediaSideInfoManager) streamManager.getMediaSideInfoManager();
        } else {
            mediaSideInfoManager = new MediaSideInfoManager();
            streamManager = new StreamManagerImpl(mediaSideInfoManager);
        }
        // The stream manager is registered by its interface simple name, and a new
        // StreamOperationListener is attached to it each time, whether the manager is reused or
        // new.
        addManager(IStreamManager.class.getSimpleName(), streamManager);
        streamOperationListener = new StreamOperationListener(mediaSideInfoManager, streamManager.getPublishManager());
        streamManager.addOperationListener(streamOperationListener);
    }

    /**
     * Every listener object is built here, but only those added through messageDispatcherManager
     * receive Ent messages; shareRoomListener is created without being added in this method.
     */
    private void initListeners() {
        onlineUserListener = new OnlineUserListener();
        currentUserStatusListener = new CurrentUserStatusListener();
        waitUserListener = new WaitUserListener();
        giftListener = new GiftMessageListener();
        battleListener = new BattleMessageListener();
        shareRoomListener = new ShareRoomLiveListener();
        hatUserListener = new HatUserListener();
        inviteListener = new InviteListener();
        inviteResultListener = new InviteResultListener();
        questionListener = new QuestionListener();

        IRmMessageDispatcherManager manager = mRmMessageDispatcherManager;
        // A null dispatcher at this point means none of these nine Ent listeners are registered,
        // and removeListeners will likewise skip them.
        if (messageDispatcherManager != null) {
            messageDispatcherManager.addOnlineUserNotifyMessageReceivedListener(onlineUserListener);
            messageDispatcherManager.addCurrentUserStatusSyncMessageReceivedListener(currentUserStatusListener);
            messageDispatcherManager.addWaitUserNotifyMessageReceivedListener(waitUserListener);
            messageDispatcherManager.addGiftMessageReceivedListener(giftListener);
            messageDispatcherManager.addBattleMessageReceivedListener(battleListener);
            messageDispatcherManager.addHatUserMessageReceivedListener(hatUserListener);
            messageDispatcherManager.addInviteJoinMicMessageReceivedListener(inviteListener);
            messageDispatcherManager.addInviteJoinMicResultMessageReceivedListener(inviteResultListener);
            messageDispatcherManager.addQuestionMessageReceivedListener(questionListener);
        }

        // The network listener goes into the static NetWorkChangeReceiver list and must be removed
        // there, which onDestroyView does.
        networkChangeListener = new NetworkChangeListener();
        NetWorkChangeReceiver.addNetWorkChangeListener(networkChangeListener);
    }

    /**
     * Listens for headset plug changes and the audio becoming noisy broadcast; if registerReceiver
     * throws, the exception is printed and the flag stays false, so a later call may retry.
     */
    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            headsetReceiver = new HeadsetPlugReceiver();
            mContext.registerReceiver(headsetReceiver, intentFilter);
            headsetReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Local broadcasts only, delivered in process through LocalBroadcastManager; the null check
     * doubles as the registered flag, and unregisterActionReceiver resets it to null.
     */
    private void registerActionReceiver() {
        if (actionReceiver == null) {
            actionReceiver = new ActionBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ximalaya.ting.android.live.view.click.nickname");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.longclick.nickname");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.longclick.content");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.refresh.medal");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.answer.question");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.question.praise.or.not");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(actionReceiver, intentFilter);
        }
    }

    /**
     * On failure the flag and receiver reference are left set, so a later call would try to
     * unregister again.
     */
    private void unregisterHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            try {
                mContext.unregisterReceiver(headsetReceiver);
                headsetReceiverRegistered = false;
                headsetReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the receiver lets the next onMyResume build and register a fresh one.
     */
    private void unregisterActionReceiver() {
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * Mirrors initListeners for the dispatcher, then detaches streamOperationListener from the
     * stream manager that initStreamAndMediaManagers attached it to.
     */
    protected void removeListeners() {
        IRmMessageDispatcherManager manager = mRmMessageDispatcherManager;
        if (messageDispatcherManager != null) {
            messageDispatcherManager.removeOnlineUserNotifyMessageReceivedListener(onlineUserListener);
            messageDispatcherManager.removeCurrentUserStatusSyncMessageReceivedListener(currentUserStatusListener);
            messageDispatcherManager.removeWaitUserNotifyMessageReceivedListener(waitUserListener);
            messageDispatcherManager.removeGiftMessageReceivedListener(giftListener);
            messageDispatcherManager.removeBattleMessageReceivedListener(battleListener);
            messageDispatcherManager.removeHatUserMessageReceivedListener(hatUserListener);
            messageDispatcherManager.removeInviteJoinMicMessageReceivedListener(inviteListener);
            messageDispatcherManager.removeInviteJoinMicResultMessageReceivedListener(inviteResultListener);
            messageDispatcherManager.removeQuestionMessageReceivedListener(questionListener);
        }

        IStreamManager streamManager1 = streamManager;
        if (streamManager1 != null) {
            streamManager1.removeOperationListener(streamOperationListener);
        }
    }

    protected void onNetworkAvailable() {

    }

    /**
     * Reacts to connectivity broadcasts relayed by NetWorkChangeReceiver and decides whether to
     * resume publishing, report the network ready, or report the stream down.
     */
    final class NetworkChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Nothing happens once the fragment has no activity, since the ConnectivityManager
                // is fetched through it.
                if (getActivity() != null) {
                    NetworkInfo activeNetInfo = null;
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) getActivity().getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    }
                    //连接上网络
                    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                        // onNetworkAvailable runs for every available connection, before the
                        // publish and network type checks pick one of the later paths.
                        onNetworkAvailable();
                        boolean inPublishState = (streamManager != null && streamManager.isPublishStarted());

                        // A running publish takes priority: it is resumed and the method returns
                        // without calling onNetworkReady or onStreamState.
                        if (inPublishState) {
                            resumePublishStream();
                            return;
                        }

                        //wifi可用，或者无需流量确认
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                                || !NetworkUtils.isNetworkTypeNeedConfirm(true, 0)) {
                            // Reached when the active network is WiFi or
                            // NetworkUtils.isNetworkTypeNeedConfirm(true, 0) returns false.
                            onNetworkReady();
                        } else {
                            // Otherwise playback is paused if it is running and subclasses are
                            // told the stream is off until the user confirms.
                            if (streamManager != null && streamManager.isPlaying()) {
                                streamManager.pausePlay();
                            }
                            onStreamState(false);

                        }

                    } else {
                        // No active network, or one that is not available, is reported as a lost
                        // stream.
                        onStreamState(false);
                    }
                }
            }
        }
    }

    /**
     * Reacts to headset removal by scheduling refreshRunnable one second later on the UI thread.
     */
    final class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();


            if (TextUtils.equals(action, AudioManager.ACTION_HEADSET_PLUG)
                    || TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, action)) {
                // The extra defaults to 0, so an ACTION_AUDIO_BECOMING_NOISY intent without a
                // state extra is handled the same as an unplug.
                final int state = intent.getIntExtra("state", 0);//0表示拔出,1表示插入

                // Only a state of exactly 1 is ignored; 0 or any other value triggers the delayed
                // refresh, and only while the fragment is added.
                if (state != 1) {
                    if (isAdded()) {
                        // Removing first debounces bursts: two broadcasts 300 ms apart leave one
                        // run, 1000 ms after the second.
                        removeCallbacks(refreshRunnable);
                        postOnUiThreadDelayed(refreshRunnable, 1000);
                    }
                }

            }
        }
    }

    /**
     * Handles chat item clicks sent as local broadcasts and routes them to the abstract hooks for
     * user panels, at mentions, question answers and praise.
     */
    final class ActionBroadcastReceiver extends BroadcastReceiver {
    
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the UI cannot be updated or the fragment is not resumed
            // are dropped rather than queued.
            if (intent == null || !canUpdateUi() || !isResumed()) {
                return;
            }
            
            if (("com.ximalaya.ting.android.live.view.click.nickname".equals(intent.getAction()))) {
                // 点击昵称
                long userId = intent.getLongExtra("key_user_id", -1);
                // The id defaults to -1, so a missing extra or any id of 0 or less opens no panel
                // and logs no click.
                if (userId > 0) {
                    showUserInfoPanel(userId, false);
                    // Records the nickname click against the current mRoomId with the chat
                    // nickname module and the clicked user id.
                    new UserTracking()
                            .setSrcPage("room")
                            .setSrcPageId(mRoomId)
                            .setSrcModule("chatNickname")
                            .setItem("user")
                            .setItemId(userId)
                            .setId("7108")
                            .statIting("event", "pageClick");
                }
            } else if ("com.ximalaya.ting.android.live.view.longclick.nickname".equals(intent.getAction())) {
                // 长按昵称
                String userName = intent.getStringExtra("key_user_name");
                // Null or empty names are ignored, so atNickName always receives a non-empty
                // string.
                if (!TextUtils.isEmpty(userName)) {
                    atNickName(userName);
                }
                
            } else if ("com.ximalaya.ting.android.live.view.longclick.content".equals(intent.getAction())) {
                // 长按消息
                Serializable serializable = intent.getSerializableExtra("key_content");
                // Any extra that is not a CommonChatMessage, including null, opens no dialog.
                if (serializable instanceof CommonChatMessage) {
                    LiveCommonDialogManager.showMessageOperationDialog(getActivity(), (CommonChatMessage) serializable);
                }
            } else if ("com.ximalaya.ting.android.live.view.refresh.medal".equals(intent.getAction())) {
                // 刷新勋章
                long chatId = intent.getLongExtra("key_chat_id", -1);
                // Only medal refreshes for this fragment's own chat id are acted on; a missing id
                // arrives as -1 and is ignored.
                if (chatId <= 0 || chatId != mChatId) {
                    return;
                }
                MedalManager.getInstance().refreshMedalInfo(mRoomId);
            } else if ("com.ximalaya.ting.android.live.view.answer.question".equals(intent.getAction())) {
                long questionId = intent.getLongExtra("key_chat_item_question_id", -1);
                String questionContent = intent.getStringExtra("key_chat_item_question_content");
                // Answering needs a question id above 0 and non-empty content.
                if (questionId > 0 && !TextUtils.isEmpty(questionContent)) {
                    onAnswerQuestion(questionId, questionContent);
                }
            } else if ("com.ximalaya.ting.android.live.view.question.praise.or.not".equals(intent.getAction())) {
                long questionId = intent.getLongExtra("key_chat_item_question_id", -1);
                int position = intent.getIntExtra("key_chat_item_position", -1);
                boolean toLike = intent.getBooleanExtra("key_chat_item_to_like", false);
                Logger.i(TAG, "onClick parise question questionId = " + questionId + " position = " + position + " toLike = " + toLike);
                // Praise accepts a question id of 0 and up, unlike answering, and a missing
                // position (-1) blocks the call; toLike defaults to false.
                if (questionId >= 0 && position >= 0) {
                    onPraiseQuestion(questionId, position, toLike);
                }
            }
        }
    }
    
    /**
     * Empty hook that receives cached chat messages; onReceiveCacheMessage only calls it with a
     * non-null, non-empty list.
     */
    public void appendChatMessages(List<CommonChatMessage> cachedMessages) {
        
    }

    @Override
    protected void initBizType() {
        // Fixes the business type for this room fragment to 5.
        mBizType = 5;
    }

    @Override
    public void addRedPacketNoticeMessage(CommonChatRedPacketMessage commonChatRedPacketMessage) {

    }

    @Override
    public void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage commonChatGetRedPacketMessage) {

    }

    @Override
    public void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage commonChatTimedRedPacketMessage) {
        boolean isShowContent = commonChatTimedRedPacketMessage.mIsShowContent;
    }

    @Override
    public void onReceiveFloatScreenMessage(CommonFloatScreenMessage commonFloatScreenMessage) {

    }



    @Override
    public abstract void onReceiveEnterRoomMessage(CommonChatUserJoinMessage commonChatUserJoinMessage);

    @Override
    public abstract void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage valueChangeMessage);

    @Override
    public abstract void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage bigSvgMessage);

    @Override
    public abstract void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message);

    @Override
    public abstract void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage redPacketMessage);

    @Override
    public abstract void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage);

    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage chatGetRedPacketMessage) {

    }

    @Override
    public abstract void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage redPacketOverMessage);

    @Override
    public void onReceiveCacheMessage(List<CommonChatMessage> messages) {
        // A null or empty cache list is dropped here, so appendChatMessages is never called with
        // nothing to add.
        if (messages != null && !messages.isEmpty()) {
            appendChatMessages(messages);
        }
    }

    @Override
    public abstract void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage roomSkinUpdateMessage);

    @Override
    public abstract void onReceiveGameRulesUpdateMessage(String gameRules);

    /**
     * 娱乐厅用户分享当前房间通知
     */
    class ShareRoomLiveListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener {

        @Override
        public void onShareRoomLiveMessageReceived(CommonChatShareLiveRoomMessage shareLiveRoomMessage) {
            // A share message without user info is dropped, since the chat row needs a sender.
            if (shareLiveRoomMessage == null || shareLiveRoomMessage.mUserInfo == null) {
                return;
            }

            // The share notice is turned into an ordinary chat message with tip coloring and type
            // 0, then passed through the normal onReceiveChatMessage path.
            CommonChatMessage message = new CommonChatMessage();
            message.mChatId = shareLiveRoomMessage.mChatId;
            message.mSender = shareLiveRoomMessage.mUserInfo;
            message.mMsgContent= shareLiveRoomMessage.mContent;
            message.mColor = ChatColors.TIP_COLOR;
            message.mType = 0;
            onReceiveChatMessage(message);
        }
    }

    class OnlineUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener {

        @Override
        public void onOnlineUserNotifyMessageReceived(CommonEntOnlineUserRsp entOnlineUserRsp) {
            onReceiveOnlineUserNotifyMessage(entOnlineUserRsp);
        }
    }


    class CurrentUserStatusListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener {

        @Override
        public void onCurrentUserMicStatusSyncMessageReceived(CommonEntUserStatusSynRsp userStatusSynRsp) {
            onReceiveCurrentUserMicStatusSyncMessage(userStatusSynRsp);
        }
    }


    class WaitUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener {

        @Override
        public void onWaitUserNotifyMessageReceived(CommonEntWaitUserUpdateMessage waitUserUpdateMessage) {
            onReceiveWaitUserNotifyMessage(waitUserUpdateMessage);
        }

        @Override
        public void onWaitUserNotifyMessageReceived(CommonEntWaitUserRsp entWaitUserRsp) {
            onWaitUserRspReceived(entWaitUserRsp);
        }
    }

    class GiftMessageListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnGiftMessageReceivedListener {

        @Override
        public void onGiftMessageReceived(CommonEntGiftMessage giftMessage) {
            // The gift is first expanded into chat rows shown through onReceiveChatMessage; an
            // empty or null list adds no rows, but onGiftReceived is still called.
            List<CommonChatMessage> commonChatMessageList = CommonEntGiftMessage.buildCommonChatMessage(giftMessage);
            if(!ToolUtil.isEmptyCollects(commonChatMessageList)){
                for (CommonChatMessage commonChatMessage : commonChatMessageList) {
                    onReceiveChatMessage(commonChatMessage);
                }
            }
            // Subclasses see the raw gift only after its chat rows have been posted.
            onGiftReceived(giftMessage);
        }
    }

    class BattleMessageListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnBattleMessageReceivedListener {

        @Override
        public void onBattleInfoMessageReceived(CommonEntBattleInfoMessage battleInfoMessage) {
            onBattleInfoReceived(battleInfoMessage);
        }

        @Override
        public void onBattleResultMessageReceived(CommonEntBattleResultMessage battleResultMessage) {
            onBattleResultReceived(battleResultMessage);
        }

        @Override
        public void onBattleTimeSyncMessageReceived(CommonEntBattleTimeMessage battleTimeSyncMessage) {
            onBattleTimeReceived(battleTimeSyncMessage);
        }
    }

    class HatUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnHatUserMessageReceivedListener {

        @Override
        public void onHatUserMessageReceived(CommonEntHatUserMessage hatUserMessage) {
            // Messages that arrive while the UI cannot be updated are dropped, so subclass hooks
            // only ever get a non-null message with a live UI; the invite, invite result and
            // question listeners below follow the same rule.
            if (!canUpdateUi() || hatUserMessage == null) {
                return;
            }
            onHatUserReceived(hatUserMessage);
        }
    }

    class InviteListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteMessageReceivedListener {

        @Override
        public void onInviteMessageReceived(CommonEntInviteMessage inviteMessage) {
            if (!canUpdateUi() || inviteMessage == null) {
                return;
            }
            onInviteReceived(inviteMessage);
        }
    }

    /**
     * 邀请结果消息下发
     */
    class InviteResultListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener {

        @Override
        public void onInviteResultMessageReceived(CommonEntInviteResultMessage inviteResultMessage) {
            if (!canUpdateUi() || inviteResultMessage == null) {
                return;
            }
            onInviteResultReceived(inviteResultMessage);
        }
    }

    /**
     * 问题单消息下发
     */
    class QuestionListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnQuestionMessageReceivedListener {
        @Override
        public void onQuestionMessageReceived(CommonEntQuestionMessage questionMessage) {
            if (!canUpdateUi() || questionMessage == null) {
                return;
            }
            onQuestionReceived(questionMessage);
        }
    }

}
