/*
 * Keeps a chat room connection and its message handling running as a room object that is driven
 * from outside. Setters supply the room id, stream manager and music service. enter() then builds
 * the message managers around chatRoomConnectionManager, starts them and registers listeners, and
 * exit() stops them and unregisters. chatRoomConnectionManager must be assigned before enter(),
 * because initManagers uses it without a null check. Login, logout and user changes all end the
 * room through exitSafely, which runs exit() on the main thread. Subclasses add behaviour through
 * the empty protected hooks.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.live.common.lib.manager.UserInfoManageProxy;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.IPhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.PhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.host.manager.minimize.music.BgMusicService;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomMicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.MessageDispatcherManagerImpl2;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.RmMessageManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.liveim.client.IXmChatClient;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.HashMap;
import java.util.Map;

public class MinimizeRoom implements IVirtualRoom, IPhoneCallNetworkAndHeadSetStateMonitor,
        IJoinRoomStatusChangeListener, ILoginStatusChangeListener {
    public static boolean enabled = true;
    protected BgMusicService addMusicService;
    private PhoneCallNetworkAndHeadSetStateMonitor phoneCallMonitor;
    /**
     * Managers keyed by tag; enter() starts them and exit() stops them. A HashMap has no defined
     * iteration order, so managers do not start or stop in the order they were added.
     */
    private Map<String, IManager> managers = new HashMap<>();
    /**
     * Set through setRoomId; it is the room left when the join status reaches 5.
     */
    long roomId;
    /**
     * Read only by initManagers to pick the login endpoints, so a subclass must change it before
     * enter().
     */
    protected int roomType = 5;

    public IXmChatClient xmChatClient;
    public IStreamManager streamManager;
    public IRmMessageDispatcherManager rmMessageDispatcherManager;
    protected IRmMessageManager rmMessageManager;
    public ChatRoomConnectionManager chatRoomConnectionManager;

    @Override
    public BgMusicService getAddMusicService() {
        return addMusicService;
    }

    // Exits on the main thread, posting there when called from another thread
    private void exitSafely() {
        // A thread with no looper also takes the posting branch, so exit() never runs directly off
        // the main thread.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.postToMain(new VirtualRoomReleaseTask(this));
        } else {
            exitNow();
        }
    }

    /**
     * The same listener instances are passed to both add and remove, so unregistering matches what
     * was registered.
     */
    private IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener systemMessageListener =
            new VirtualRoomMessageListener(this);
    IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener queryRoomModeRspListener =
            new RoomModeRspListener(this);

    protected void onAddMusicServiceSet() {

    }

    @Override
    public int getBusinessId() {
        return 5;
    }

    public long getDefaultRoomId() {
        return 0;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public boolean isWattingMic() {
        return false;
    }

    @Override
    public void leaveMic() {

    }

    @Override
    public void releaseMic() {

    }

    @Override
    public IStreamManager getStreamManager() {
        return streamManager;
    }

    /**
     * Rebuilds the dispatcher and message manager on each call, and their tags replace any earlier
     * entries in the map.
     */
    private void initManagers() {
        chatRoomConnectionManager.registerJoinStatusListener(this);
        // The login endpoints depend on the room type
        if (roomType == 1 || roomType == 5 || roomType == 5) {
            chatRoomConnectionManager.setLoginUrls("http://live.service.example/rm-login/v3/login", "http://live.test.service.example/rm-login/v3/login");
        } else if (roomType == 10000) {
            chatRoomConnectionManager.setLoginUrls("http://live.service.example/rmc-login/v3/login", "http://live.test.service.example/rmc-login/v3/login");
        }
        // The test flag is true only when the develop environment equals 4.
        chatRoomConnectionManager.setTestEnvironment(IMDevelopeEnviromentConstants.getDevelopEnvironment() == 4);

        // The dispatcher gets a UserInfoProvider built on this room.
        rmMessageDispatcherManager = new MessageDispatcherManagerImpl2(chatRoomConnectionManager, new UserInfoProvider(this));
        addManager("MessageDispatcherManager", rmMessageDispatcherManager);

        rmMessageManager = new RmMessageManager(chatRoomConnectionManager);
        addManager("RmMessageManager", rmMessageManager);

        // Runs after both managers are in the map, so any manager a subclass adds here is also
        // started by the loop in enter().
        onManagersInitialized();
    }

    protected void onManagersInitialized() {

    }

    protected void joinRoom() {
        // Does nothing when no connection manager has been set.
        if (chatRoomConnectionManager != null) {
            chatRoomConnectionManager.leaveChatRoom(getRoomId());
        }
    }

    @Override
    public void enter() {
        initManagers();

        for (IManager manager : managers.values()) {
            manager.onStart();
        }
        // Listeners are registered only after every manager has been started.
        registerListeners();
    }

    @Override
    public void exit() {
        // Managers are stopped but stay in the map until the next enter() replaces them.
        for (IManager manager : managers.values()) {
            manager.onStop();
        }

        unregisterListeners();
    }

    /**
     * Requires that enter() has already run, since the dispatcher and connection manager are used
     * without null checks; only the phone monitor is checked, because registerListeners creates
     * it.
     */
    protected void unregisterListeners() {
        rmMessageDispatcherManager.removeSystemMessageReceivedListener(systemMessageListener);
        rmMessageDispatcherManager.removeQueryRoomModeRspReceivedListener(queryRoomModeRspListener);
        chatRoomConnectionManager.unregisterJoinStatusListener(this);
        UserInfoManageProxy.getInstance().removeListener(this);
        if (phoneCallMonitor != null) {
            phoneCallMonitor.unregisterReceiver();
        }
    }

    @Override
    public void restore() {
        // Only detaches listeners; the managers keep running.
        unregisterListeners();
    }

    protected void registerListeners() {
        rmMessageDispatcherManager.addSystemMessageReceivedListener(systemMessageListener);
        rmMessageDispatcherManager.addQueryRoomModeRspReceivedListener(queryRoomModeRspListener);
        UserInfoManageProxy.getInstance().addListener(this);

        // A new monitor is created on each registration and replaces the earlier reference.
        phoneCallMonitor = new PhoneCallNetworkAndHeadSetStateMonitor(this);
        phoneCallMonitor.registerReceiver();
    }

    protected void onQueryRoomModeRsp(CommonChatQueryRoomModeRsp commonChatQueryRoomModeRsp) {

    }

    protected void onMicMessage(CommonChatRoomMicMessage message) {

    }

    @Override
    public void onChatRoomStatusChanged(long roomId, int state, String desc) {
        // States 2 and 4 take no action; only state 5 does.
        if (state == 2) {

        } else if (state == 4) {

        } else if (state == 5) {
            // The enter task is only posted here; the leave and stream stop below run first, on
            // the calling thread.
            ThreadUtil.postToMain(new VirtualRoomEnterTask(this));

            chatRoomConnectionManager.leaveChatRoom(this.roomId);
            streamManager.stopPlayStream();
            // The publish manager may be absent, and then only playback is stopped.
            if (streamManager.getPublishManager() != null) {
                streamManager.getPublishManager().onStop();
            }

            onRoomStreamStopped();
        }
    }

    protected void onRoomStreamStopped() {

    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // Every change in login state ends the room.
        exitSafely();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        exitSafely();
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew1) {
        exitSafely();
    }

    @Override
    public void onPhoneCallState(boolean reset) {

    }

    @Override
    public void onHeadSetPlug(boolean pluged) {

    }

    @Override
    public void onNetWorkChange(boolean isConnected, boolean isWiFi) {

    }

    @Override
    public void setAddMusicService(BgMusicService addMusicService) {
        this.addMusicService = addMusicService;
        // The hook runs after the field is assigned, so subclasses see the new service.
        onAddMusicServiceSet();
    }

    @Override
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Final, so exitSafely always reaches exit(), including an overridden one.
     */
    final void exitNow() {
        exit();
    }

    @Override
    public void setStreamManager(IStreamManager streamManager) {
        this.streamManager = streamManager;
    }

    protected void onRoomReset() {
    }

    /**
     * A tag reused for another manager replaces the earlier one.
     */
    public void addManager(String tag, IManager manager) {
        if (!TextUtils.isEmpty(tag) && manager != null) {
            managers.put(tag, manager);
        } else {
            // An empty tag or a null manager is dropped silently in release builds and throws only
            // in debug builds.
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalArgumentException();
            }
        }
    }
}
