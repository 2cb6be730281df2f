/*
 * Base fragment for an entertainment live room that plugs ent message dispatch, stream management
 * and several broadcast receivers into BaseRoomFragment, and leaves UI reactions to subclasses
 * through abstract hooks. initRoomViews builds a dispatcher and a message manager over the shared
 * connectionManager, then restoreMinimizedRoom reuses or creates the stream manager. Small inner
 * listener classes forward each ent message type to an abstract method. Share and red packet
 * events become notice chat lines, and some gift messages do too. Lifecycle callbacks pair the
 * registration of dispatcher listeners, the network listener, the headset receiver and the local
 * chat receiver.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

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

import com.blankj.utilcode.util.GsonUtils;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.floatscreen.FloatScreenMessageManager;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoom;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleInfoMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntBattleTimeMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftComboOverMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntGiftMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntHatUserMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntInviteResultMessage;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserRsp;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.entmessage.EntMessageDispatcher;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.manager.ent.callbacks.EntMessageManagerImpl;
import com.ximalaya.ting.android.live.conchugc.manager.stream.EntMediaSideInfoJsonConverter;
import com.ximalaya.ting.android.live.conchugc.manager.stream.EntStreamOperationListener;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.entity.GlobalNoticeInfo;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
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
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.Serializable;
import java.util.List;

/**
 * ent直播间根fragment
 */

public abstract class BaseConchEntRoomFragment extends BaseRoomFragment {

    private static final String TAG8 = "EntHallRoomFragment";
    /**
     * 战报时间更新广播
     */
    public static final String BATTLE_TIME_ACTION = "com.ximalaya.ting.android.live.hall.refresh.battle.time";
    /**
     * Set in restoreMinimizedRoom, either taken from a restored minimized room or newly built. It
     * stays null until initRoomViews has run, which is why the network listener and
     * removeListeners check it first.
     */
    public IStreamManager streamManager;
    protected IEntMessageManager entMessageManager;
    protected IEntMessageDispatcherManager dispatcherManager;
    /**
     * Read only by initChatRoom. With this starting value of 4, initChatRoom returns false until
     * something sets the mode to 3.
     */
    public int roomMode = 4;
    /**
     * Local chat-view receiver. It is non-null exactly while registered, so registerReceiver and
     * unregisterReceiver can each be called repeatedly without registering or unregistering twice.
     */
    private EntRoomLocalBroadcastReceiver receiver;
    /**
     * Belongs to the headset receiver, not to the local receiver. It becomes true only after
     * registration succeeds and false only after unregistration succeeds, so a failed register
     * leaves it false and the later unregister is skipped.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void prepareRoom() {
        businessId = 100;
    }

    /**
     * 返回通用Fragment对应的layout资源ID
     */
    @Override
    public int getContainerLayoutId() {
        return 0;
    }

    @Override
    protected void initRoomViews() {
        // Both managers share the base class connectionManager and are registered under fixed
        // string keys. restoreMinimizedRoom runs last and assigns streamManager, so streamManager
        // is null until this method completes.
        dispatcherManager = new EntMessageDispatcher(connectionManager);
        registerManager("EntMessageDispatcherManager", dispatcherManager);

        entMessageManager = new EntMessageManagerImpl(connectionManager);
        registerManager("EntMessageManager", entMessageManager);
        restoreMinimizedRoom();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListeners attaches dispatcher listeners only if dispatcherManager is already
        // non-null here. The listener objects are created either way, so removeListeners always
        // has references to pass.
        initListeners();
        registerHeadsetReceiver();
    }

    @Override
    public void onDestroy() {
        // Detaches the dispatcher and media listeners before the base class tears itself down.
        removeListeners();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The static network listener is removed with the view rather than in onDestroy, and the
        // field is nulled. The headset receiver is unregistered at the same point, matching its
        // registration in onCreate.
        NetWorkChangeReceiver.removeListener(networkListener);
        networkListener = null;
        unregisterHeadsetReceiver();
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Each resume registers the local chat receiver and onPause removes it, so chat click and
        // medal broadcasts are handled only while the fragment is in the foreground.
        doAfterAnimation(new StatusBarReadyCallback(this));
        registerReceiver();
    }

    @Override
    public void onPause() {
        unregisterReceiver();
        super.onPause();
    }

    protected abstract void onNetworkAllowed();

    /**
     * Looks up a minimized virtual room with the current roomId and either restores it or exits
     * every cached room. It then installs a stream manager and a fresh media listener. It runs at
     * the end of initRoomViews, so roomId must already hold the target room.
     */
    protected void restoreMinimizedRoom() {
        VirtualRoom virtualRoom = VirtualRoomManager.getInstance().getRoomById(roomId);
        XmLogger2.i("conch_mc", "restoreResourceFromMinimizeVirtualRoom find room " + virtualRoom);
        // With no cached room for roomId, every other minimized room is exited before this room
        // builds its own stream manager.
        if (virtualRoom == null) {
            // 如果从缓存中没找到虚拟房间，把其他的房间都退出了
            VirtualRoomManager.getInstance().exitAllRooms();
        } else {
            // The subclass hook runs before restore() is called on the virtual room.
            onMinimizedRoomRestored(virtualRoom);
            virtualRoom.restore();
        }

        // Reached on both branches, after the exit or the restore.
        FloatingServiceManager.getInstance().resetPlayer();

        // The side-info converter that EntStreamOperationListener needs. It comes from the reused
        // stream manager or is a new instance.
        EntMediaSideInfoJsonConverter mediaSideInfoManager = null;
        if (virtualRoom != null && virtualRoom.getStreamManager() != null) {
            // The reused stream manager keeps its own connection; ChatRoomConnectionManager holds
            // no room id of its own (rooms are named per join/leave call), so nothing is re-pointed.
            streamManager = virtualRoom.getStreamManager();
            XmLogger2.i("conch_mc", "restoreResourceFromMinimizeVirtualRoom StreamManager " + streamManager);
            // The cast assumes the cached manager was built with an EntMediaSideInfoJsonConverter,
            // as the else branch does. A manager built with any other converter type would throw
            // ClassCastException here.
            mediaSideInfoManager = (EntMediaSideInfoJsonConverter) streamManager.getMediaSideInfoManager();
        } else {
            mediaSideInfoManager = new EntMediaSideInfoJsonConverter();
            // The converter and the manager are created together, so the listener below gets the
            // same converter instance that was passed to the manager.
            streamManager = new StreamManagerImpl(mediaSideInfoManager);
            XmLogger2.i("conch_mc", "restoreResourceFromMinimizeVirtualRoom new StreamManager " + streamManager);
        }
        // The manager is registered under "IStreamManager" on both branches. A new mediaListener
        // is added even when the manager is reused, and removeListeners removes only the latest
        // instance held in the field.
        registerManager("IStreamManager", streamManager);
        mediaListener = new EntStreamOperationListener(
                mediaSideInfoManager, streamManager.getPublishManager());
        streamManager.addOperationListener(mediaListener);
    }

    /**
     * Subclass hook that can take state from the cached room before it is restored. It does
     * nothing by default.
     */
    protected void onMinimizedRoomRestored(VirtualRoom virtualRoom) {

    }

    @Override
    protected void onRoomIdChanged(long roomId) {
    }

    /**
     * Creates one listener per ent message type and attaches them to the dispatcher only when it
     * exists.
     */
    private void initListeners() {
        mOnlineUserListener = new OnlineUserListener();
        mMicStatusListener = new MicStatusListener();
        mWaitUserListener = new WaitUserListener();
        mGiftListener = new GiftMessageListener();
        mBattleListener = new BattleMessageListener();
        mShareRoomListener2 = new ShareRoomLiveListener();
        mHatUserListener = new HatUserListener();
        mInviteListener = new InviteListener();
        mInviteResultListener = new InviteResultListener();
        if (dispatcherManager != null) {
            dispatcherManager.addOnlineUserNotifyMessageReceivedListener(mOnlineUserListener);
            dispatcherManager.addCurrentUserStatusSyncMessageReceivedListener(mMicStatusListener);
            dispatcherManager.addWaitUserNotifyMessageReceivedListener(mWaitUserListener);
            dispatcherManager.addGiftMessageReceivedListener(mGiftListener);
            dispatcherManager.addBattleMessageReceivedListener(mBattleListener);
            dispatcherManager.addHatUserMessageReceivedListener(mHatUserListener);
            dispatcherManager.addInviteJoinMicMessageReceivedListener(mInviteListener);
            dispatcherManager.addInviteJoinMicResultMessageReceivedListener(mInviteResultListener);
        }
        // Registered with the static NetWorkChangeReceiver whatever the dispatcher state. It stays
        // registered until onDestroyView removes it.
        networkListener = new NetworkChangeListener();
        NetWorkChangeReceiver.addListener(networkListener);
    }

    /**
     * Each of these three hooks is called only when canUpdateUi() is true and the message is
     * non-null.
     */
    protected abstract void onInviteReceived(CommonEntInviteMessage message);

    protected abstract void onInviteResultReceived(CommonEntInviteResultMessage message);

    protected abstract void onHatUserReceived(CommonEntHatUserMessage message);

    /**
     * Listener instances are kept in fields so the exact same references go to both the add and
     * the remove calls on the dispatcher.
     */
    private OnlineUserListener mOnlineUserListener;
    private MicStatusListener mMicStatusListener;
    private WaitUserListener mWaitUserListener;
    private GiftMessageListener mGiftListener;
    private BattleMessageListener mBattleListener;
    private ShareRoomLiveListener mShareRoomListener2;
    private HatUserListener mHatUserListener;
    private InviteListener mInviteListener;
    private InviteResultListener mInviteResultListener;
    private NetworkChangeListener networkListener;

    /**
     * Null messages and empty content are ignored. Otherwise the content is passed to AsyncGson
     * for parsing as GlobalNoticeInfo, and the result is delivered to GlobalNoticeCallback.
     */
    private void parseGlobalNotice(CommonFloatScreenMessage message) {
        if (message != null && !TextUtils.isEmpty(message.content)) {
            new AsyncGson<GlobalNoticeInfo>()
                    .fromJson(message.content, GlobalNoticeInfo.class, new GlobalNoticeCallback(this));
        }
    }

    /**
     * Mirrors initListeners for the dispatcher, and also removes the media listener added in
     * restoreMinimizedRoom.
     */
    protected void removeListeners() {
        if (dispatcherManager != null) {
            dispatcherManager.removeOnlineUserNotifyMessageReceivedListener(mOnlineUserListener);
            dispatcherManager.removeCurrentUserStatusSyncMessageReceivedListener(mMicStatusListener);
            dispatcherManager.removeWaitUserNotifyMessageReceivedListener(mWaitUserListener);
            dispatcherManager.removeGiftMessageReceivedListener(mGiftListener);
            dispatcherManager.removeBattleMessageReceivedListener(mBattleListener);
            dispatcherManager.removeHatUserMessageReceivedListener(mHatUserListener);
            dispatcherManager.removeInviteJoinMicMessageReceivedListener(mInviteListener);
            dispatcherManager.removeInviteJoinMicResultMessageReceivedListener(mInviteResultListener);
        }

        // Skipped when streamManager was never built, for example if initRoomViews did not run.
        if (streamManager != null) {
            streamManager.removeOperationListener(mediaListener);
        }
    }

    /**
     * Each inner listener forwards one dispatcher callback to the fragment's matching hook. This
     * one forwards without any null or UI-state check.
     */
    public class MicStatusListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener {
        @Override
        public void onCurrentUserMicStatusSyncMessageReceived(CommonEntUserStatusSynRsp message) {
            onReceiveCurrentUserMicStatusSyncMessage(message);
        }
    }

    /**
     * Handles two overloads. Incremental update messages go to onReceiveWaitUserNotifyMessage, and
     * full wait-user responses go to onWaitUserRspReceived.
     */
    public class WaitUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnWaitUserNotifyMessageReceivedListener {

        @Override
        public void onWaitUserNotifyMessageReceived(CommonEntWaitUserUpdateMessage message) {
            onReceiveWaitUserNotifyMessage(message);
        }

        @Override
        public void onWaitUserNotifyMessageReceived(CommonEntWaitUserRsp message) {
            onWaitUserRspReceived(message);
        }
    }

    public class OnlineUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener {
        @Override
        public void onOnlineUserNotifyMessageReceived(CommonEntOnlineUserRsp message) {
            onReceiveOnlineUserNotifyMessage(message);
        }
    }

    public class GiftMessageListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnGiftMessageReceivedListener {

        @Override
        public void onGiftMessageReceived(CommonEntGiftMessage giftInfo) {
            // Forwarded without a null check. handleGiftMessage reads fields directly, so it
            // requires a non-null message.
            BaseConchEntRoomFragment.this.handleGiftMessage(giftInfo);
        }

    }

    /**
     * All three battle callbacks reach their abstract hooks unchecked, including when the message
     * is null or the UI cannot update.
     */
    public class BattleMessageListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnBattleMessageReceivedListener {

        @Override
        public void onBattleInfoMessageReceived(CommonEntBattleInfoMessage message) {
            onBattleInfoReceived(message);
        }

        @Override
        public void onBattleTimeSyncMessageReceived(CommonEntBattleTimeMessage message) {
            onBattleTimeReceived(message);
        }

        @Override
        public void onBattleResultMessageReceived(CommonEntBattleResultMessage message) {
            onBattleResultReceived(message);
        }
    }

    /**
     * Turns a share-room event into a notice-colored chat line with the sharer as sender. Events
     * without user info are dropped.
     */
    public class ShareRoomLiveListener implements IRmMessageDispatcherManager.IRmMessageReceivedListener.IShareRoomLiveMessageReceivedListener {

        @Override
        public void onShareRoomLiveMessageReceived(CommonChatShareLiveRoomMessage message) {
            if (message == null || message.mUserInfo == null) {
                return;
            }
            CommonChatMessage msg = new CommonChatMessage();
            msg.mChatId = message.mChatId;
            msg.mSender = message.mUserInfo;
            msg.mMsgContent = message.mContent;
            msg.mColor = ChatColors.NOTICE_COLOR;
            // Type 0 is also used for every red packet notice line built below.
            msg.mType = 0;
            onReceiveChatMessage(msg);
        }

    }

    public class HatUserListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnHatUserMessageReceivedListener {
        @Override
        public void onHatUserMessageReceived(CommonEntHatUserMessage message) {
            // Hat, invite and invite-result messages are dropped when the UI cannot update or the
            // message is null. The mic, wait-user, online-user and battle listeners forward
            // unconditionally.
            if (canUpdateUi() && message != null) {
                onHatUserReceived(message);
            }
        }
    }

    public class InviteListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteMessageReceivedListener {
        @Override
        public void onInviteMessageReceived(CommonEntInviteMessage message) {
            if (canUpdateUi() && message != null) {
                onInviteReceived(message);
            }
        }
    }

    public class InviteResultListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnInviteResultMessageReceivedListener {
        @Override
        public void onInviteResultMessageReceived(CommonEntInviteResultMessage message) {
            if (canUpdateUi() && message != null) {
                onInviteResultReceived(message);
            }
        }
    }

    /**
     * 处理礼物消息
     */
    protected void handleGiftMessage(CommonEntGiftMessage giftMessage) {
        // Chat lines are built only for gifts without a combo id or with hits of 0 or less. With
        // id "" and hits 5, lines are shown. With id "c1" and hits 3, nothing is added to chat.
        // With id "c1" and hits 0, lines are shown. An empty list from buildCommonChatMessage adds
        // nothing.
        if (TextUtils.isEmpty(giftMessage.mConseUnifiedNo) || giftMessage.mHits <= 0) {
            XmLogger2.d("onEntGiftMessageReceived:", "giftMessage=" + GsonUtils.toJson(giftMessage));
            List<CommonChatMessage> chatMessages = CommonEntGiftMessage.buildCommonChatMessage(giftMessage);
            if (!ToolUtil.isEmptyCollects(chatMessages)) {
                for (CommonChatMessage giftChatMessage : chatMessages) {
                    onReceiveChatMessage(giftChatMessage);
                }
            }
        }
        // Every gift except a combo-over message reaches onGiftReceived. A combo-over message with
        // an empty id therefore yields chat lines only.
        if (!(giftMessage instanceof CommonEntGiftComboOverMessage)) {
            onGiftReceived(giftMessage);
        }
    }

    @Override
    public void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage redPacketMsg) {
        // When the server text is empty, a default sentence is built around the sender's nickname.
        // Missing user info or an empty nickname leaves the name part empty instead of null.
        // redPacketMsg itself must be non-null.
        String noticeContent = redPacketMsg.mContent;
        String noticeContentNick = "";
        if (TextUtils.isEmpty(noticeContent)) {
            if (redPacketMsg.mUserInfo != null) {
                noticeContentNick = redPacketMsg.mUserInfo.mNickname;
                if (TextUtils.isEmpty(noticeContentNick)) {
                    noticeContentNick = "";
                }
            }

            noticeContent = "我在@" + noticeContentNick +" 的红包里抢到了好多喜钻，恭喜发财！";
        }
        if (!TextUtils.isEmpty(noticeContent)) {
            // Notice line layout shared by all three red packet methods: title and body both use
            // NOTICE_COLOR, type is 0, and sender and chatId are copied from the incoming message.
            CommonChatMessage giftChatMessage = new CommonChatMessage();
            giftChatMessage.mTitleColor = ChatColors.NOTICE_COLOR;
            giftChatMessage.mColor = giftChatMessage.mTitleColor;
            giftChatMessage.mMsgContent = noticeContent;
            giftChatMessage.mType = 0;
            giftChatMessage.mSender = redPacketMsg.mUserInfo;
            giftChatMessage.mChatId = redPacketMsg.mChatId;

            onReceiveChatMessage(giftChatMessage);
        }
    }

    @Override
    public void addRedPacketNoticeMessage(CommonChatRedPacketMessage redPacketMsg) {
        // Null messages and those with mIsShowContent false produce no chat line. Only empty
        // content falls back to the default sentence.
        if (redPacketMsg == null) {
            return;
        }

        if (!redPacketMsg.mIsShowContent) {
            return;
        }

        String noticeContent = redPacketMsg.mContent;
        if (TextUtils.isEmpty(noticeContent)) {
            noticeContent = "我在语音房里发了个红包，手慢无哦！";
        }

        if (!TextUtils.isEmpty(noticeContent)) {
            CommonChatMessage giftChatMessage = new CommonChatMessage();
            giftChatMessage.mTitleColor = ChatColors.NOTICE_COLOR;
            giftChatMessage.mColor = giftChatMessage.mTitleColor;
            giftChatMessage.mMsgContent = noticeContent;
            giftChatMessage.mType = 0;
            giftChatMessage.mSender = redPacketMsg.mUserInfo;
            giftChatMessage.mChatId = redPacketMsg.mChatId;

            onReceiveChatMessage(giftChatMessage);
        }
    }

    @Override
    public void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage redPacketMsg) {
        // Same flow as addRedPacketNoticeMessage but with no null guard, so redPacketMsg must be
        // non-null.
        if (!redPacketMsg.mIsShowContent) {
            return;
        }
        String noticeContent = redPacketMsg.mContent;
        if (TextUtils.isEmpty(noticeContent)) {
            noticeContent = "我在语音房里发了个红包，手慢无哦！";
        }

        if (!TextUtils.isEmpty(noticeContent)) {
            CommonChatMessage giftChatMessage = new CommonChatMessage();
            giftChatMessage.mMsgContent = noticeContent;
            giftChatMessage.mTitleColor = ChatColors.NOTICE_COLOR;
            giftChatMessage.mColor = giftChatMessage.mTitleColor;
            giftChatMessage.mType = 0;
            giftChatMessage.mSender = redPacketMsg.mUserInfo;
            giftChatMessage.mChatId = redPacketMsg.mChatId;

            onReceiveChatMessage(giftChatMessage);
        }
    }


    /**
     * Decides what happens to streaming after a connectivity change. The concrete prompts and UI
     * are left to the subclass hooks.
     */
    public final class NetworkChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. A detached fragment (null activity) also returns early,
            // because the ConnectivityManager is obtained through the activity.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (getActivity() == null) {
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }

                // With an available network, releaseChatRoom runs first. If publishing,
                // onPublishNetworkRestored is called. Otherwise Wi-Fi, or a network type that
                // NetworkUtils says needs no confirmation, leads to onNetworkAllowed. Any other
                // network pauses playback and reports onStreamState(false). With no active
                // network, only onStreamState(false) is called and playback is not paused here.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    releaseChatRoom();
                    //已经在推流 不需要那么多弹窗
                    if(streamManager != null && streamManager.isPublishStarted()){
                        //各种提示放在上层回调
                        onPublishNetworkRestored();
                    } else {//如果wifi 或者当前网络是"允许流量播放 || 复用流量播放房间"
                        // Example: on mobile data, not publishing, with confirmation required, the
                        // branch below pauses playback if it is playing and reports a stopped
                        // stream.
                        if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                || !NetworkUtils.isNetworkTypeNeedConfirm(true,0)) {
                            //各种提示放在上层回调
                            onNetworkAllowed();
                        } else {//继续暂停
                            if (streamManager != null && streamManager.isPlaying()) {
                                streamManager.pausePlay();
                            }
                            //各种提示放在上层回调
                            onStreamState(false);
                        }
                    }
                } else {
                    // 没有网络
                    // 各种提示放在上层回调
                    onStreamState(false);
                }
            }
        }
    }

    /**
     * Called only when the network becomes available while publishing is already started.
     */
    protected abstract void onPublishNetworkRestored();

    /**
     * The network listener only ever passes false.
     */
    protected abstract void onStreamState(boolean playing);

    /**
     * Created in restoreMinimizedRoom and removed from streamManager in removeListeners. Each
     * restore replaces it.
     */
    protected EntStreamOperationListener mediaListener;

    /**
     * Empty hook called on every network-available broadcast before the streaming branches.
     */
    protected void releaseChatRoom() {
    }

    /**
     * True only when roomMode is 3. With the default of 4 it returns false.
     */
    protected boolean initChatRoom() {
        if (roomMode == 3) {
            return true;
        } else {
            return false;
        }
    }

    /*
     *耳机监听
     * */
    private BroadcastReceiver headsetReceiver;

    /**
     * Does nothing while already registered. Exceptions from registerReceiver are printed and
     * leave the flag false.
     */
    private void registerHeadsetReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            headsetReceiver = new HeadsetPlugReceiver();
            mContext.registerReceiver(headsetReceiver, headsetFilter);
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only after a successful register. If unregistering throws, the flag stays true
     * and the receiver reference is kept.
     */
    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            try {
                mContext.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
                headsetReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts to headset plug and audio-becoming-noisy broadcasts registered on mContext.
     */
    final class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)
                    || TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, action)) {
                // 非耳机插入状态时延迟执行检查任务
                if (intent.getIntExtra("state", 0) != 1) {
                    // A "state" of 1 means plugged in. Any other value triggers the check. This
                    // includes the noisy broadcast, which has no state extra and so reads the
                    // default 0. Removing pending callbacks first means a burst of events yields
                    // one run, 1000 ms after the last one. Nothing is scheduled while the fragment
                    // is not added.
                    if (isAdded()) {
                        removeCallbacks(headsetCheckTask);
                        postOnUiThreadDelayed(headsetCheckTask, 1000);
                    }
                }
            }
        }
    }

    /**
     * A single Runnable instance is used for every post, so removeCallbacks can cancel the pending
     * one.
     */
    final Runnable headsetCheckTask = new UpdateRoomRunnable(this);

    /**
     * Handles chat-view actions delivered through LocalBroadcastManager. Intents are ignored when
     * null, when the UI cannot update, or when the fragment is not resumed.
     */
    public final class EntRoomLocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null || !canUpdateUi() || !isResumed()) {
                return;
            }
            if ("com.ximalaya.ting.android.live.view.click.nickname".equals(intent.getAction())) {
                // A missing extra defaults to -1 and fails the > 0 check. A valid id opens the
                // user panel without delay and records a page-click tracking event.
                long userId = intent.getLongExtra("key_user_id", -1);
                if (userId > 0) {
                    showUserInfoPanel(userId, false);
                    new UserTracking()
                            .setSrcPage("room")
                            .setSrcPageId(roomId)
                            .setSrcModule("chatNickname")
                            .setItem("user")
                            .setItemId(userId)
                            .setId("7108")
                            .statIting("event", "pageClick");
                }
            } else if ("com.ximalaya.ting.android.live.view.longclick.nickname".equals(intent.getAction())) {
                // A long press on a nickname asks the subclass to insert a mention. Empty names
                // are skipped.
                String userName = intent.getStringExtra("key_user_name");
                if (!TextUtils.isEmpty(userName)) {
                    atNickName(userName);
                }
            } else if ("com.ximalaya.ting.android.live.view.longclick.content".equals(intent.getAction())) {
                // Only CommonChatMessage payloads open the message menu. Other serializable extras
                // are ignored.
                Serializable serializableExtra = intent.getSerializableExtra("key_content");
                if (serializableExtra instanceof CommonChatMessage) {
                    LiveCommonDialogManager.showMessageMenu(getActivity(), (CommonChatMessage) serializableExtra);
                }
            } else if ("com.ximalaya.ting.android.live.view.refresh.medal".equals(intent.getAction())) {
                // The medal reload happens only when the broadcast's chat id is positive and
                // equals this fragment's chatId. The -1 default therefore never matches.
                long chatId = intent.getLongExtra("key_chat_id", -1);
                if (chatId > 0 && chatId == BaseConchEntRoomFragment.this.chatId) {
                    LiveIconsManager.getInstance().reloadMedal(roomId);
                }
            } else if ("com.ximalaya.ting.android.live.view.click.welcome_btn".equals(intent.getAction())) {
                // There is no range check here, unlike the nickname click: a missing id reaches
                // onUserIdEvent as -1.
                long userId = intent.getLongExtra("key_user_id", -1);
                onUserIdEvent(userId);
            }
        }
    }


    protected abstract void atNickName(String userName);

    protected abstract void onUserIdEvent(long userId);

    /**
     * The null check makes registration idempotent. The five actions must stay in sync with the
     * branches in EntRoomLocalBroadcastReceiver.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new EntRoomLocalBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ximalaya.ting.android.live.view.click.nickname");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.longclick.nickname");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.longclick.content");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.refresh.medal");
            intentFilter.addAction("com.ximalaya.ting.android.live.view.click.welcome_btn");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * The field is nulled so the next resume registers a new receiver.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceiveCacheMessage(List<CommonChatMessage> chatMessageList) {
        // Null or empty batches stop here, so handleCacheMessages only ever sees non-empty lists.
        if (chatMessageList == null || chatMessageList.isEmpty()) {
            return;
        }

        handleCacheMessages(chatMessageList);
    }

    /**
     * 缓存消息回调
     */
    public void handleCacheMessages(List<CommonChatMessage> messages) {

    }

    /**
     * Overridden with an empty body, so grabbed-red-packet messages arriving here produce nothing
     * at this level.
     */
    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage redPacketMsg) {
    }

    @Override
    public void onReceiveFloatScreenMessage(CommonFloatScreenMessage message) {
        // Base handling runs first, then the message is queued on the FloatScreenMessageManager
        // singleton.
        super.onReceiveFloatScreenMessage(message);
        FloatScreenMessageManager.getInstance().addMsg(message);
    }

    public abstract void onWaitUserRspReceived(CommonEntWaitUserRsp message);

    public abstract void onGiftReceived(CommonEntGiftMessage message);

    public abstract void onBattleInfoReceived(CommonEntBattleInfoMessage message);

    public abstract void onBattleResultReceived(CommonEntBattleResultMessage message);

    public abstract void onBattleTimeReceived(CommonEntBattleTimeMessage message);

    @Override
    public abstract void onReceiveRoomCloseMessage(String str);

    @Override
    public abstract void onReceiveBalanceInfoUpdateMessage();

    @Override
    public abstract void onReceiveGameRulesUpdateMessage(String message);

    @Override
    public abstract void onReceiveRoomSkinUpdateMessage(CommonChatRoomSkinUpdateMessage message);

    @Override
    public abstract void onReceiveTitleUpdateMessage(String message);

    @Override
    public abstract void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message);

    public abstract void onReceiveWaitUserNotifyMessage(CommonEntWaitUserUpdateMessage message);

    @Override
    public abstract void onReceiveEnterRoomMessage(final CommonChatUserJoinMessage message);

    /**
     * The nickname-click branch calls this with isDelaySecond false.
     */
    public abstract void showUserInfoPanel(long userId, boolean isDelaySecond);

    @Override
    public abstract void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMsg);

    @Override
    public abstract void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage message);

    @Override
    public abstract void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage redPacketTimeMsg);

    public abstract void onReceiveOnlineUserNotifyMessage(CommonEntOnlineUserRsp message);

    @Override
    public abstract void onReceiveMyInfoUpdateMessage();

    @Override
    public abstract void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage bigSvgMessage);

    @Override
    public abstract void onReceiveEntHallRoomLoveValueChange(CommonChatRoomLoveValueChangeMessage message);

    /**
     * Reached through MicStatusListener, with no null or UI-state check.
     */
    public abstract void onReceiveCurrentUserMicStatusSyncMessage(CommonEntUserStatusSynRsp message);

}
