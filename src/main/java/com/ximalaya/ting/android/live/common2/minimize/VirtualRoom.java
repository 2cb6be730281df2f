/*
 * Keeps a live chat room and its stream running while the room screen is minimized. enter() builds
 * the connection's managers, starts each one and registers message, login and phone-state
 * listeners. exit() stops the managers, removes the listeners and destroys the stream manager.
 * connectionManager must be set before enter(). In this class the stream manager must be set
 * before setMinimizeBGMService for the publish callback to be bound. Login, logout and user change
 * each exit the room on the main thread, and chat room status 5 leaves the room and stops
 * playback.
 */
package com.ximalaya.ting.android.live.common2.minimize;

import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.live.common.lib.manager.UserInfoManageProxy;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.IPhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.PhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.common2.minimize.music.MinimizeBGMServiceImpl;
import com.ximalaya.ting.android.live.common2.minimize.music.MinimizePublishCallback;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatQueryRoomModeRsp;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageDispatcherManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IRmMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.MessageDispatcherManagerImpl2;
import com.ximalaya.ting.android.live.lib.chatroom.manager.dispatch.RmMessageManager;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.publish.XmLiveRoom;
import com.ximalaya.ting.android.liveim.client.IXmChatClient;
import com.ximalaya.ting.android.liveim.lib.callback.IJoinRoomStatusChangeListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.HashMap;
import java.util.Map;

public class VirtualRoom implements IVirtualRoom, IPhoneCallNetworkAndHeadSetStateMonitor, IJoinRoomStatusChangeListener, ILoginStatusChangeListener {

    public static boolean enabled = true;
    public long micLimit = 4;

    protected MinimizeBGMServiceImpl minimizeBGMService;
    public IStreamManager streamManager;
    public IXmChatClient chatClient;
    public ChatRoomConnectionManager connectionManager;

    protected long hostUid;
    protected long roomId;
    protected IRmMessageManager messageManager;
    public IRmMessageDispatcherManager dispatcherManager;
    protected MinimizePublishCallback publishCallback;
    /**
     * initManagers uses this to pick the chat login endpoints: 1 and 5 select one pair, 10000
     * another, and any other value sets none.
     */
    protected int serverType = 5;
    /**
     * Keyed by name; HashMap iteration decides the order in which managers are started and
     * stopped, so that order is not fixed.
     */
    private final Map<String, IManager> managers = new HashMap<>();
    /**
     * Created on the first registerListeners and kept afterwards, so a later call neither creates
     * nor registers a second monitor.
     */
    private PhoneCallNetworkAndHeadSetStateMonitor phoneCallMonitor;

    /**
     * Looper.myLooper() is null on a thread without a looper, so that case is posted to the main
     * thread too; only the main thread exits inline.
     */
    private void exitOnMainThread() {
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtil.postToMain(new RoomExitTask(this));
        } else {
            exitSafely();
        }
    }

    /**
     * RoomExitTask calls this so that a posted exit reaches exit(), including any subclass
     * override.
     */
    void exitSafely() {
        exit();
    }

    /**
     * connectionManager must be non-null, since it is dereferenced at once. This runs on every
     * enter(), registering the room as join-status listener before the dispatcher and message
     * manager are built.
     */
    private void initManagers() {
        connectionManager.registerJoinStatusListener(this);
        // pick the chat room login endpoints for the server type
        int type = this.serverType;
        if (type == 1 || type == 5 || type == 5) {
            connectionManager.setLoginUrls("http://live.example/rm-login/v3/login", "http://live.test.example/rm-login/v3/login");
        } else if (type == 10000) {
            connectionManager.setLoginUrls("http://live.example/rmc-login/v3/login", "http://live.test.example/rmc-login/v3/login");
        }
        ChatRoomConnectionManager chatRoomConnectionManager = this.connectionManager;
        // The test flag is true only when the develop environment reports 4.
        boolean isTestEnvironment = true;
        if (IMDevelopeEnviromentConstants.getDevelopEnvironment() != 4) {
            isTestEnvironment = false;
        }
        chatRoomConnectionManager.setTestEnvironment(isTestEnvironment);
        // The dispatcher reads the uid through RoomUserInfoManager, so it sees the account logged
        // in at each call.
        this.dispatcherManager = new MessageDispatcherManagerImpl2(this.connectionManager, new RoomUserInfoManager(this));
        registerManager("MessageDispatcherManager", this.dispatcherManager);
        this.messageManager = new RmMessageManager(this.connectionManager);
        registerManager("RmMessageManager", this.messageManager);
        // Called after both managers are registered but before enter() starts them, so a subclass
        // can register further managers that will also be started.
        onManagersInitialized();
    }

    protected void onQueryRoomModeRsp(CommonChatQueryRoomModeRsp commonChatQueryRoomModeRsp) {
    }

    /**
     * RoomSystemMessageListener triggers this on a room-close message; it leaves only the chat
     * room and keeps the managers and stream.
     */
    protected void onRoomClosed() {
        if (this.connectionManager != null) {
            this.connectionManager.leaveChatRoom(getRoomId());
        }
    }

    protected void onManagersInitialized() {
    }

    /**
     * Both listeners are created once per room, so the instances passed to add are the same ones
     * passed to remove.
     */
    IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnQueryRoomModeRspReceivedListener queryModeListener = new RoomModeRspListener(this);
    private IRmMessageDispatcherManager.IRmMessageReceivedListener.IOnSystemMessageReceivedListener systemMessageListener = new RoomSystemMessageListener(this);

    @Override
    public void enter() {
        initManagers();
        for (IManager manager : this.managers.values()) {
            manager.onStart();
        }
        registerListeners();
    }

    @Override
    public void exit() {
        for (IManager manager : this.managers.values()) {
            manager.onStop();
        }
        unregisterListeners();
        if (this.streamManager != null) {
            this.streamManager.destroy(true);
            this.streamManager = null;
        }
    }

    protected void registerListeners() {
        // Message listeners are added only when initManagers has already created the dispatcher.
        if (this.dispatcherManager != null) {
            this.dispatcherManager.addSystemMessageReceivedListener(this.systemMessageListener);
            this.dispatcherManager.addQueryRoomModeRspReceivedListener(this.queryModeListener);
        }
        UserInfoManageProxy.getInstance().addListener(this);
        if (this.phoneCallMonitor == null) {
            this.phoneCallMonitor = new PhoneCallNetworkAndHeadSetStateMonitor(this);
            this.phoneCallMonitor.registerReceiver();
        }
    }

    @Override
    public long getHostUid() {
        return this.hostUid;
    }

    @Override
    public MinimizeBGMServiceImpl getMinimizeBGMService() {
        return this.minimizeBGMService;
    }

    @Override
    public long getRoomId() {
        return this.roomId;
    }

    @Override
    public IStreamManager getStreamManager() {
        return this.streamManager;
    }

    protected void onRoomResumed() {
    }

    /**
     * The null checks let this run before the dispatcher, connection or monitor exist; both
     * restore() and exit() reach it.
     */
    protected void unregisterListeners() {
        if (this.dispatcherManager != null) {
            this.dispatcherManager.removeSystemMessageReceivedListener(this.systemMessageListener);
            this.dispatcherManager.removeQueryRoomModeRspReceivedListener(this.queryModeListener);
        }
        ChatRoomConnectionManager chatRoomConnectionManager = this.connectionManager;
        if (chatRoomConnectionManager != null) {
            chatRoomConnectionManager.unregisterJoinStatusListener(this);
        }
        UserInfoManageProxy.getInstance().removeListener(this);
        PhoneCallNetworkAndHeadSetStateMonitor phoneCallNetworkAndHeadSetStateMonitor = this.phoneCallMonitor;
        if (phoneCallNetworkAndHeadSetStateMonitor != null) {
            phoneCallNetworkAndHeadSetStateMonitor.unregisterReceiver();
        }
    }

    /**
     * Acts only when status is 5. It posts the join-status listener removal to the main thread,
     * then leaves the chat room, stops playback and destroys the live room before calling
     * onStreamStopped. streamManager must be non-null here.
     */
    @Override
    public void onChatRoomStatusChanged(long chatRoomId, int status, String message) {
        if (status != 2 && status != 4 && status == 5) {
            ThreadUtil.postToMain(new ConnectionUnregisterTask(this));
            this.connectionManager.leaveChatRoom(this.roomId);
            this.streamManager.stopPlayStream();
            XmLiveRoom.destroy();
            onStreamStopped();
        }
    }

    protected void onStreamStopped() {
    }

    /**
     * Any account change ends the room through exitOnMainThread, so exit() always runs on the main
     * thread.
     */
    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        exitOnMainThread();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        exitOnMainThread();
    }

    @Override
    public void onUserChange(LoginInfoModelNew loginInfoModelNew, LoginInfoModelNew loginInfoModelNew2) {
        exitOnMainThread();
    }

    /**
     * Only removes listeners; unlike exit(), it leaves the managers running and keeps the stream
     * manager.
     */
    @Override
    public void restore() {
        unregisterListeners();
    }

    @Override
    public void setHostUid(long hostUid) {
        this.hostUid = hostUid;
    }

    @Override
    public void setMinimizeBGMService(MinimizeBGMServiceImpl minimizeBGMServiceImpl) {
        this.minimizeBGMService = minimizeBGMServiceImpl;
        if (this.publishCallback == null) {
            this.publishCallback = new MinimizePublishCallback(this);
        }
        bindPublishCallback();
    }

    @Override
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setStreamManager(IStreamManager iStreamManager) {
        this.streamManager = iStreamManager;
    }

    /**
     * Binds only when the stream manager, callback and BGM service are all present; otherwise it
     * does nothing until a later call.
     */
    protected void bindPublishCallback() {
        if (this.streamManager != null && this.publishCallback != null && this.minimizeBGMService != null) {
            this.publishCallback.setBgmService(this.minimizeBGMService);
            this.streamManager.setPublishCallback(this.publishCallback);
        }
    }

    /**
     * Widens the int limit to the long field, replacing the default of 4.
     */
    public void setMicLimit(int limit) {
        this.micLimit = (long) limit;
    }

    /**
     * Business id and live type are constants in this class, and the mic and device-state methods
     * below do nothing here.
     */
    @Override
    public int getBusinessId() {
        return 5;
    }

    @Override
    public int getLiveType() {
        return 0;
    }

    /**
     * RoomJoinGuard.handleRoomConflict reads this; returning false makes it skip the join-other
     * dialog.
     */
    public boolean isPendingRoomSwitch() {
        return false;
    }

    @Override
    public boolean isWaitingMic() {
        return false;
    }

    @Override
    public void leaveMic() {
    }

    @Override
    public void releaseMic() {
    }

    @Override
    public void onHeadSetPlug(boolean plugged) {
    }

    @Override
    public void onNetWorkChange(boolean connected, boolean isWifi) {
    }

    @Override
    public void onPhoneCallState(boolean inCall) {
    }

    /**
     * An empty name or a null manager throws IllegalArgumentException in debug builds and is
     * ignored otherwise. A repeated name replaces the earlier manager.
     */
    public void registerManager(String name, IManager manager) {
        if (TextUtils.isEmpty(name) || manager == null) {
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalArgumentException();
            }
            return;
        }
        this.managers.put(name, manager);
    }
}
