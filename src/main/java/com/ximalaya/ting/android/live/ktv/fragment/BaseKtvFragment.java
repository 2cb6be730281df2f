/*
 * Abstract base for a KTV room screen that builds the room's stream, message, lyric,
 * background-music and dispatch managers and turns their events into abstract hooks for a
 * subclass. initRoomViews creates and registers the managers. onCreate attaches one receiver
 * object per KTV message type to the dispatcher, plus a network listener and a headset receiver,
 * and onMyResume adds a local-broadcast receiver for chat clicks. Each receiver only forwards its
 * payload to a hook such as onSongList or showUserInfoPanel, so the room logic lives in
 * subclasses. onDestroy detaches them all through removeMessageListeners, which relies on the same
 * receiver instances kept in the fields.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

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
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvWaitUserUpdateMessage;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonRoomSongStatusRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSingerPlaySong;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongList;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonSongListUpdate;
import com.ximalaya.ting.android.live.ktv.entity.proto.song.CommonWaitSingerConfirm;
import com.ximalaya.ting.android.live.ktv.manager.dispatcher.IKtvMessageDispatcherManager;
import com.ximalaya.ting.android.live.ktv.manager.dispatcher.impl.MessageDispatcherManagerImpl;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricManager;
import com.ximalaya.ting.android.live.ktv.manager.lyric.ISongLyricSyncManager;
import com.ximalaya.ting.android.live.ktv.manager.lyric.impl.SongLyricManagerImpl;
import com.ximalaya.ting.android.live.ktv.manager.lyric.impl.SongLyricSyncManagerImpl;
import com.ximalaya.ting.android.live.ktv.manager.message.IKtvMessageManager;
import com.ximalaya.ting.android.live.ktv.manager.message.impl.KtvMessageManagerImpl;
import com.ximalaya.ting.android.live.ktv.manager.music.IBgMusicManager;
import com.ximalaya.ting.android.live.ktv.manager.music.impl.BgMusicManagerImpl;
import com.ximalaya.ting.android.live.ktv.manager.stream.KtvStreamCallback;
import com.ximalaya.ting.android.live.ktv.manager.stream.KtvStreamOperationListener;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGiftBoxMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomBigSvgMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.StreamManagerImpl;

import java.io.Serializable;
import java.util.List;

public abstract class BaseKtvFragment extends BaseRoomFragment {
    /**
     * Each manager is created and registered in initManagers and stays null until initRoomViews
     * runs, which is why later code null-checks messageDispatcherManager and streamManager.
     */
    protected IKtvMessageManager messageManager;
    protected ISongLyricManager lyricManager;
    protected ISongLyricSyncManager songLyricSyncManager;
    protected IBgMusicManager bgMusicManager;
    protected IKtvMessageDispatcherManager messageDispatcherManager;
    protected IStreamManager streamManager;
    /**
     * The receiver fields keep the exact instances handed to the dispatcher and to
     * NetWorkChangeReceiver, because removal in removeMessageListeners must pass back the same
     * objects.
     */
    private OnlineUserReceiver onlineUserReceiver;
    private UserMicStatusReceiver userMicStatusReceiver;
    private WaitUserUpdateReceiver waitUserUpdateReceiver;
    private SongListUpdateReceiver songListUpdateReceiver;
    private SongListReceiver songListReceiver;
    private WaitSingerConfirmReceiver waitSingerConfirmReceiver;
    private SingerPlaySongReceiver singerPlaySongReceiver;
    private RoomSongStatusReceiver roomSongStatusReceiver;
    private NetworkChangeListener networkChangeListener;
    /**
     * Created lazily on the first onMyResume and set back to null on unregister, so null means it
     * is not registered with LocalBroadcastManager.
     */
    private ClickActionReceiver clickActionReceiver;
    private BroadcastReceiver headsetPlugReceiver;
    private KtvStreamOperationListener streamOperationListener;
    /**
     * Set to true only after registerReceiver succeeds. It prevents a second registration and
     * prevents unregistering a receiver the system never accepted.
     */
    private boolean headsetReceiverRegistered = false;

    /**
     * A single shared instance, so HeadsetPlugReceiver can cancel a run it has already posted with
     * removeCallbacks before posting again.
     */
    final Runnable headsetDelayRunnable = new HeadsetDelayTask(this);

    /**
     * Order matters. streamManager must exist before the operation listener, which takes its
     * publish manager. The same streamCallback goes to both so they report through one callback.
     * Both message managers are built on connectionManager, so it must already be set here: the
     * base class calls initRoomViews once the chat room is set up, before it starts the managers.
     */
    @Override
    protected void initRoomViews() {
        initManagers();
    }

    private void initManagers() {
        KtvStreamCallback streamCallback = new KtvStreamCallback();
        streamManager = new StreamManagerImpl(streamCallback);
        // Each manager is registered with its interface's simple name as the key.
        registerManager("IStreamManager", streamManager);
        streamOperationListener = new KtvStreamOperationListener(streamCallback, streamManager.getPublishManager());
        streamManager.addOperationListener(streamOperationListener);
        // 初始化消息管理类
        messageManager = new KtvMessageManagerImpl(connectionManager);
        registerManager("IKtvMessageManager", messageManager);

        // 初始化歌词管理器
        lyricManager = new SongLyricManagerImpl(mContext);
        registerManager("ISongLyricManager", lyricManager);

        // 初始化背景音乐管理器
        bgMusicManager = new BgMusicManagerImpl(mContext);
        registerManager("IBgMusicManager", bgMusicManager);

        // 初始化ktv消息分发器
        messageDispatcherManager = new MessageDispatcherManagerImpl(connectionManager);
        registerManager("IKtvMessageDispatcherManager", messageDispatcherManager);
        // Unlike the other managers, the sync manager is built with no context or connection.
        songLyricSyncManager = new SongLyricSyncManagerImpl();
        registerManager("ISongLyricSyncManager", songLyricSyncManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate. The receivers reach the dispatcher only if
        // messageDispatcherManager already exists at this point; otherwise they are built but not
        // attached.
        registerMessageListeners();
        // Headset events are watched for the fragment's whole life, not only while it is resumed,
        // until onDestroy unregisters them.
        registerHeadsetReceiver();
    }

    @Override
    public void onDestroy() {
        // Everything is detached before the base class tears down, so no dispatcher, network,
        // broadcast or stream callback reaches the subclass hooks afterwards.
        removeMessageListeners();
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        doAfterAnimation(new AfterAnimationTask(this));
        // This runs on every resume but registers only once, because registerClickActionReceiver
        // skips when the field is already set. The receiver stays registered through pauses until
        // onDestroy.
        registerClickActionReceiver();
    }

    /**
     * Hook called by OnlineUserReceiver with each online-user message the dispatcher delivers.
     */
    public abstract void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp data);

    /**
     * Hook called by UserMicStatusReceiver with each mic status sync message.
     */
    public abstract void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp data);

    public abstract void onWaitUserRsp(CommonKtvWaitUserRsp data);

    /**
     * Hook called by WaitUserUpdateReceiver with each wait-list update.
     */
    public abstract void onWaitUserUpdate(CommonKtvWaitUserUpdateMessage data);

    @Override
    public void onReceiveCacheMessage(List<CommonChatMessage> messages) {
        // Null and empty lists are dropped here, so onCacheMessagesLoaded always receives at least
        // one message.
        if (messages != null && !messages.isEmpty()) {
            onCacheMessagesLoaded(messages);
        }
    }

    /**
     * Empty by default; a subclass overrides it to act on the cached chat messages.
     */
    public void onCacheMessagesLoaded(List<CommonChatMessage> messages) {

    }

    /**
     * Hook called by SongListReceiver; the update variant below is called by
     * SongListUpdateReceiver.
     */
    protected abstract void onSongList(CommonSongList data);

    protected abstract void onSongListUpdate(CommonSongListUpdate data);

    /**
     * This and the following empty overrides leave red packet, big SVG, gift box and guardian
     * messages unhandled at this level; a subclass overrides whichever it needs.
     */
    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage message) {

    }

    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage message) {

    }

    @Override
    public void onReceiveBigSvgMessage(CommonChatRoomBigSvgMessage data) {

    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage data) {

    }

    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage data) {

    }

    @Override
    public void onReceiveGiftBoxMessage(CommonChatGiftBoxMessage data) {

    }

    @Override
    public void addRedPacketNoticeMessage(CommonChatRedPacketMessage data) {

    }

    @Override
    public void addTimeRedPacketNoticeMessage(CommonChatTimedRedPacketMessage data) {

    }

    @Override
    public void addGetRedPacketNoticeMessage(CommonChatGetRedPacketMessage data) {

    }

    @Override
    public void onReceiveJoinGuardianSuccessMessage(RadioGuardianJoinSuccessMessage message) {

    }

    /**
     * Protected so a subclass can call it. On a second call the click and headset parts do
     * nothing, since their field is null or their flag is false, while the dispatcher, stream and
     * network removals run again with the same instances.
     */
    protected void removeMessageListeners() {
        // If the dispatcher was never created, nothing was attached to it, so there is nothing to
        // remove.
        if (messageDispatcherManager != null) {
            messageDispatcherManager.removeOnlineUserNotifyMessageReceivedListener(onlineUserReceiver);
            messageDispatcherManager.removeCurrentUserStatusSyncMessageReceivedListener(userMicStatusReceiver);
            messageDispatcherManager.removeWaitUserNotifyMessageReceivedListener(waitUserUpdateReceiver);
            messageDispatcherManager.removeSongListUpdateMessageReceivedListener(songListUpdateReceiver);
            messageDispatcherManager.removeSongListMessageReceivedListener(songListReceiver);
            messageDispatcherManager.removeWaitSingerConfirmMessageReceivedListener(waitSingerConfirmReceiver);
            messageDispatcherManager.removeSingerPlaySongMessageReceivedListener(singerPlaySongReceiver);
            messageDispatcherManager.removeRoomSongStatusRspMessageReceivedListener(roomSongStatusReceiver);
        }

        if (streamManager != null) {
            // Removes the listener that initManagers added to the stream manager.
            streamManager.removeOperationListener(streamOperationListener);
        }

        if (networkChangeListener != null) {
            NetWorkChangeReceiver.removeListener(networkChangeListener);
        }
        unregisterClickActionReceiver();
        unregisterHeadsetReceiver();
    }

    /**
     * The null check stops repeated onMyResume calls from registering a second receiver. All four
     * chat actions share one receiver, which branches on the intent action.
     */
    private void registerClickActionReceiver() {
        if (clickActionReceiver == null) {
            clickActionReceiver = new ClickActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ChatColors.ACTION_CLICK_NICKNAME);
            intentFilter.addAction(ChatColors.ACTION_LONG_CLICK_NICKNAME);
            intentFilter.addAction(ChatColors.ACTION_LONG_CLICK_CONTENT);
            intentFilter.addAction(ChatColors.ACTION_REFRESH_MEDAL);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(clickActionReceiver, intentFilter);
        }
    }

    private void unregisterClickActionReceiver() {
        if (clickActionReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(clickActionReceiver);
            // Clearing the field lets a later onMyResume register a fresh receiver.
            clickActionReceiver = null;
        }
    }

    /**
     * Always builds new receiver objects, replacing any held in the fields. The network listener
     * is added whether or not the dispatcher exists.
     */
    private void registerMessageListeners() {
        onlineUserReceiver = new OnlineUserReceiver();
        userMicStatusReceiver = new UserMicStatusReceiver();

        waitUserUpdateReceiver = new WaitUserUpdateReceiver();
        songListUpdateReceiver = new SongListUpdateReceiver();
        songListReceiver = new SongListReceiver();
        waitSingerConfirmReceiver = new WaitSingerConfirmReceiver();
        singerPlaySongReceiver = new SingerPlaySongReceiver();
        roomSongStatusReceiver = new RoomSongStatusReceiver();

        if (messageDispatcherManager != null) {
            messageDispatcherManager.addOnlineUserNotifyMessageReceivedListener(onlineUserReceiver);
            messageDispatcherManager.addCurrentUserStatusSyncMessageReceivedListener(userMicStatusReceiver);
            messageDispatcherManager.addWaitUserNotifyMessageReceivedListener(waitUserUpdateReceiver);
            messageDispatcherManager.addSongListUpdateMessageReceivedListener(songListUpdateReceiver);

            messageDispatcherManager.addSongListMessageReceivedListener(songListReceiver);
            messageDispatcherManager.addWaitSingerConfirmMessageReceivedListener(waitSingerConfirmReceiver);
            messageDispatcherManager.addSingerPlaySongMessageReceivedListener(singerPlaySongReceiver);
            messageDispatcherManager.addRoomSongStatusRspMessageReceivedListener(roomSongStatusReceiver);
        }

        networkChangeListener = new NetworkChangeListener();
        NetWorkChangeReceiver.addListener(networkChangeListener);

    }

    /**
     * Called when a chat nickname is long-pressed, and only with a non-empty nickname.
     */
    abstract protected void atNickName(String nickName);

    /**
     * Called when a chat nickname is clicked, only for a positive uid, and always with
     * useLocalMedal false.
     */
    abstract public void showUserInfoPanel(long uid, boolean useLocalMedal);

    /**
     * Hook called by SingerPlaySongReceiver; onRoomSongStatus below is called by
     * RoomSongStatusReceiver.
     */
    protected abstract void onSingerPlaySong(CommonSingerPlaySong data);

    protected abstract void onRoomSongStatus(CommonRoomSongStatusRsp data);

    /**
     * Called with false by the network listener when the network drops, or when it returns on a
     * connection that needs confirmation.
     */
    protected abstract void onStreamState(boolean available);

    /**
     * Called when the network returns while the stream manager reports that publishing has
     * started.
     */
    protected abstract void resumePublishStream();

    /**
     * Called when the network returns, nothing is publishing, and no confirmation is needed.
     */
    protected abstract void onNetworkAvailable();

    /**
     * Hook called by WaitSingerConfirmReceiver.
     */
    protected abstract void onWaitSingerConfirm(CommonWaitSingerConfirm data);

    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }
        // Both the headset unplug and the noisy-audio broadcast go to one receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // A failed registration is only logged. The flag stays false, so a later call would try
        // again.
        try {
            headsetPlugReceiver = new HeadsetPlugReceiver();
            // Registered on mContext rather than with LocalBroadcastManager, because both actions
            // are system broadcasts.
            mContext.registerReceiver(headsetPlugReceiver, intentFilter);
            headsetReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            // If unregistering throws, the flag stays true and the receiver reference is kept, so
            // a later call tries again.
            try {
                mContext.unregisterReceiver(headsetPlugReceiver);
                headsetReceiverRegistered = false;
                headsetPlugReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts to connectivity broadcasts by branching on publishing and network type. Example: the
     * network returns on mobile data while not publishing, and NetworkUtils says this type needs
     * confirmation, so playback is paused and onStreamState(false) is called. On Wi-Fi the same
     * case calls onNetworkAvailable instead.
     */
    final class NetworkChangeListener implements NetWorkChangeReceiver.INetWorkChangeListener {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 判断是否是网络变化的Action
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 获取网络状态
                if (getActivity() == null) {
                    return;
                }
                ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = null;
                if (connMgr != null) {
                    networkInfo = connMgr.getActiveNetworkInfo();
                }
                // 判断网络连接状态
                if (networkInfo == null || !networkInfo.isAvailable()) { // 网络断开
                    onStreamState(false);
                } else { // 网络连接
                    // A publisher resumes publishing at once; the Wi-Fi check below applies only
                    // when not publishing.
                    boolean isPublishing = streamManager != null ? streamManager.isPublishStarted() : false;
                    if (isPublishing) {
                        resumePublishStream();
                    } else {
                        boolean isWifi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                        //如果不是wifi，询问是否继续
                        boolean needAlert = !isWifi && NetworkUtils.isNetworkTypeNeedConfirm(true, 0);
                        if (needAlert) {
                            // pausePlay is reached only when streamManager is non-null, because
                            // isPlaying is false otherwise.
                            boolean isPlaying = streamManager != null ? streamManager.isPlaying() : false;
                            if (isPlaying) {
                                streamManager.pausePlay();
                            }
                            onStreamState(false);
                        } else {
                            onNetworkAvailable();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each of these receivers only forwards its typed message to the matching abstract hook. Each
     * is a separate class so it has its own instance to add to and remove from the dispatcher.
     */
    class OnlineUserReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonKtvOnlineUserRsp> {

        @Override
        public void onMessageReceived(CommonKtvOnlineUserRsp message) {
            onReceiveOnlineUserNotifyMessage(message);
        }
    }

    class UserMicStatusReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonKtvUserStatusSynRsp> {

        @Override
        public void onMessageReceived(CommonKtvUserStatusSynRsp message) {
            onReceiveCurrentUserMicStatusSyncMessage(message);
        }
    }

    class WaitUserUpdateReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonKtvWaitUserUpdateMessage> {

        @Override
        public void onMessageReceived(CommonKtvWaitUserUpdateMessage message) {
            onWaitUserUpdate(message);
        }
    }

    class SongListUpdateReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonSongListUpdate> {

        @Override
        public void onMessageReceived(CommonSongListUpdate message) {
            onSongListUpdate(message);
        }
    }

    class SongListReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonSongList> {

        @Override
        public void onMessageReceived(CommonSongList message) {
            onSongList(message);
        }
    }

    class WaitSingerConfirmReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonWaitSingerConfirm> {

        @Override
        public void onMessageReceived(CommonWaitSingerConfirm message) {
            onWaitSingerConfirm(message);
        }
    }

    class SingerPlaySongReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonSingerPlaySong> {

        @Override
        public void onMessageReceived(CommonSingerPlaySong message) {
            onSingerPlaySong(message);
        }
    }

    class RoomSongStatusReceiver implements IKtvMessageDispatcherManager.IMessageReceiver<CommonRoomSongStatusRsp> {

        @Override
        public void onMessageReceived(CommonRoomSongStatusRsp message) {
            onRoomSongStatus(message);
        }
    }

    final class ClickActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Broadcasts are dropped when the UI cannot be updated or the fragment is not resumed,
            // since the receiver stays registered while paused.
            if (intent == null) return;
            if (!canUpdateUi()) return;
            if (!isResumed()) return;
            if (ChatColors.ACTION_CLICK_NICKNAME.equals(intent.getAction())) {
                // The default of -1 covers a missing extra; only positive ids open the panel.
                long uid = intent.getLongExtra("key_user_id", -1L);
                if (uid > 0) {
                    showUserInfoPanel(uid, false);
                }
            } else if (ChatColors.ACTION_LONG_CLICK_NICKNAME.equals(intent.getAction())) {
                String nickName = intent.getStringExtra("key_user_name");
                if (!TextUtils.isEmpty(nickName)) {
                    atNickName(nickName);
                }
            } else if (ChatColors.ACTION_LONG_CLICK_CONTENT.equals(intent.getAction())) {
                // Only a CommonChatMessage payload opens the message menu; any other or missing
                // extra is ignored.
                Serializable data = intent.getSerializableExtra("key_content");
                if (data instanceof CommonChatMessage)
                    LiveCommonDialogManager.showMessageMenu(getActivity(), (CommonChatMessage) data);
            } else if (ChatColors.ACTION_REFRESH_MEDAL.equals(intent.getAction())) {
                LiveIconsManager.getInstance().reloadMedal(roomId);
            }
        }
    }

    final class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_HEADSET_PLUG carries state 1 when a headset is plugged in, so only an unplug
            // with state 0 passes. ACTION_AUDIO_BECOMING_NOISY has no state extra, falls back to
            // 0, and so always passes.
            if ((TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG) || TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, action))
                    && intent.getIntExtra("state", 0) != 1) {
                // Skipped once the fragment is no longer added to its activity.
                if (isAdded()) {
                    // Removing before posting debounces the events: three events within a second
                    // produce one run, 1000 ms after the last.
                    removeCallbacks(headsetDelayRunnable);
                    postOnUiThreadDelayed(headsetDelayRunnable, 1000);
                }
            }
        }
    }
}
