/*
 * Implements the IM client service on top of one shared connection. init builds the connection,
 * the message parser and the auth, session, message, dispatcher, media, group and sync managers,
 * then registers this object for connection, event-bus, network and error events. login checks the
 * credentials and hands them to the auth manager. On success it starts single-chat sync, plus
 * group sync in PRIVATE_GROUP_BOTH mode; on a retryable failure it posts reLogin on a main-looper
 * Handler, with a delay that grows with mLoginFailCount. Many other methods fail with DISCONNECTED
 * while mLoginInfo is null, and otherwise forward to a manager with the app id or user id taken
 * from it.
 */
package com.ximalaya.ting.android.im.xchat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.XmIMConnection;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.interf.listener.IConnectionListener;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.base.netwatcher.IGetXChatNetChangeCallback;
import com.ximalaya.ting.android.im.base.netwatcher.XChatNetWatcher;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGroupInfoUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.ILoginCallback;
import com.ximalaya.ting.android.im.xchat.callback.ILoginStatusChangeListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveNotifyMsgListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.ISendAudioMsgCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendMessageCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISendPicMsgCallback;
import com.ximalaya.ting.android.im.xchat.callback.ISingleInfoUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.group.ICreateGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetGroupMemberUpdateInfoCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetSingleGroupInfoCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetSingleGroupMemberCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IManageGroupResultCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IRetreatGroupMsgCallback;
import com.ximalaya.ting.android.im.xchat.constants.IMXChatWorkType;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.dramero.db.CurrentLoginUserIdKeeper;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBHelper;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.eventbus.IMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.auth.IAuthManager;
import com.ximalaya.ting.android.im.xchat.manager.auth.impl.AuthManagerImpl;
import com.ximalaya.ting.android.im.xchat.manager.dispatcher.IMessageDispatcherManager;
import com.ximalaya.ting.android.im.xchat.manager.dispatcher.impl.MessageDispatcherManagerImpl;
import com.ximalaya.ting.android.im.xchat.manager.errupload.IMErrUploadManager;
import com.ximalaya.ting.android.im.xchat.manager.group.IGroupManager;
import com.ximalaya.ting.android.im.xchat.manager.group.impl.IMGroupInfoUpdateManager;
import com.ximalaya.ting.android.im.xchat.manager.group.impl.IMGroupManagerImpl;
import com.ximalaya.ting.android.im.xchat.manager.group.impl.IMGroupSyncManager;
import com.ximalaya.ting.android.im.xchat.manager.message.IMessageManager;
import com.ximalaya.ting.android.im.xchat.manager.message.impl.MessageManagerImpl;
import com.ximalaya.ting.android.im.xchat.manager.session.ISessionManager;
import com.ximalaya.ting.android.im.xchat.manager.session.impl.SessionManagerImpl;
import com.ximalaya.ting.android.im.xchat.manager.single.impl.IMSingleChatSyncManager;
import com.ximalaya.ting.android.im.xchat.manager.update.CheckIMSessionUpdateManager;
import com.ximalaya.ting.android.im.xchat.mediahandle.SendAudioMsgManager;
import com.ximalaya.ting.android.im.xchat.mediahandle.SendPicMsgManager;
import com.ximalaya.ting.android.im.xchat.model.IMLoginInfo;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;
import com.ximalaya.ting.android.im.xchat.model.group.CreateGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.ForbidMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupApplyInfo;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberUpdateInfoRsp;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.InviteMemberInfo;
import com.ximalaya.ting.android.im.xchat.model.group.SimpleGroupMemberInfo;
import com.ximalaya.ting.android.im.dramero.net.auth.http.DrameRoCommonRequestM;
import com.ximalaya.ting.android.im.dramero.net.auth.http.DrameRoUrlConstants;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.INetGroupInfoManager;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.impl.NetGroupInfoManagerImpl;
import com.ximalaya.ting.android.im.xchat.parser.ImJoinHandler;
import com.ximalaya.ting.android.im.xchat.parser.ImMessageParserAdapter;
import com.ximalaya.ting.android.im.xchat.parser.ImTaskConvertor;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadVoiceFunc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facade for the DrameRo IM client. It builds and wires the connection and every manager, runs the
 * login and retry cycle, and forwards connection, event-bus, network and error events to the
 * listener lists below.
 */
public class DrameRoService implements IXChatService, IConnectionListener ,IIMXChatEventBus.IGroupSyncInfoChangeCallback, IIMXChatEventBus.IGroupRelatInfoUpdateCallback, IIMXChatEventBus.ISingleSyncInfoChangeCallback, IIMErrUploadListener, IGetXChatNetChangeCallback, IOnReceiveNotifyMsgListener {
    private static final String TAG = "DrameRoService";
    /**
     * The one connection handed to the auth, message, dispatcher, group-info, sync and
     * error-upload managers in init. It stays null until init runs, and until then isConnFront
     * answers false.
     */
    private IXmBaseConnection mConnection;
    /**
     * One parser adapter instance is passed both to the connection and to the message, dispatcher
     * and group-info managers, so they all share it.
     */
    private ImMessageParserAdapter mParserAdapter;
    /**
     * Performs the actual login and logout requests over mConnection; login and reLogin both go
     * through it with their own callbacks.
     */
    private IAuthManager mAuthManager;
    private IGroupManager mGroupManager;
    private IMessageManager mMessageManager;
    private INetGroupInfoManager mNetGroupInfoManager;
    private SendPicMsgManager mSendPicMsgManager;
    private SendAudioMsgManager mSendAudioMsgManager;
    /**
     * Filled from IMGroupSyncManager.getInstance() after its static init, so it points at the
     * process-wide singleton rather than an object owned by this service.
     */
    private IMGroupSyncManager mGroupInfoSyncManager;
    /**
     * Also a singleton, obtained after IMSingleChatSyncManager.init; handleConnFrontChange reaches
     * it again through getInstance instead of this field.
     */
    private IMSingleChatSyncManager mSingleChatMsgSyncManager;
    /**
     * Receives every incoming message in onReceiveMessages after the dispatcher and the group sync
     * manager have seen it.
     */
    private IMGroupInfoUpdateManager mGroupInfoUpdateManager;
    private CheckIMSessionUpdateManager mCheckIMSessionUpdateManager;
    private ISessionManager mSessionManager;
    private IMessageDispatcherManager mMessageDispatcherManager;

    /**
     * Static and public, so one value is shared by every instance; configDispatchMyMsgsOrNot is
     * the only place in this class that writes it.
     */
    public static boolean isDispatchMyMsgs;
    /**
     * Created in init before any manager that takes it. This object registers on it for group
     * sync, group-related updates, single sync, error upload and notify messages.
     */
    private IIMXChatEventBus mEventBus;
    /**
     * Set true on each CONNECTED status and reset to false by logout and onRequestNewLogin.
     */
    private boolean mIsFirstConnected;
    /**
     * Every listener list is a CopyOnWriteArrayList. Register methods add only non-null entries
     * that are not already present, and each dispatch loop iterates a snapshot, so a listener may
     * unregister itself inside its callback without disturbing the loop. The receive-message,
     * session-update and notify-message list instances are also handed to managers in init.
     */
    private List<ILoginStatusChangeListener> mLoginStatusChangeListeners = new CopyOnWriteArrayList<>();
    private List<IOnReceiveMessageListener> mReceiveMessageListeners = new CopyOnWriteArrayList<>();
    private List<IOnSessionUpdateListener> mSessionUpdateListeners = new CopyOnWriteArrayList<>();
    private List<IGroupInfoUpdateListener> mGroupInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private List<ISingleInfoUpdateListener> mSingleInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private List<IIMErrUploadListener> mIMErrorInfoUploadListeners = new CopyOnWriteArrayList<>();
    private List<IOnReceiveNotifyMsgListener> mReceiveNotifyMsgListeners = new CopyOnWriteArrayList<>();
    private Context mAppContext;
    /**
     * Written by login before the auth request starts and cleared only by logout. A non-null value
     * is what most methods treat as logged in, even while the auth request is still running or
     * after it failed.
     */
    private IMLoginInfo mLoginInfo;
    /**
     * True while an auth request started by login or reLogin is outstanding. It makes a second
     * login return early, makes reLogin bail out, and makes onCatchIMConnectionBreak ignore a
     * break.
     */
    private boolean mIsLogging;
    /**
     * Starts true and is false only while a login or retry cycle is running. It goes back to true
     * on success, when retrying gives up, on a non-auto error and on logout. It is volatile so a
     * read from any thread sees the latest write.
     */
    private volatile boolean mIsStopLogin = true;
    /**
     * Created on the main looper in init. Every retry runnable and every failure report is posted
     * here, so removeCallbacksAndMessages(null) in login and reLogin cancels all of them together.
     */
    private Handler mHandler;
    /**
     * Counts reLogin failures in a row and selects the delay tier in caculateReloginDelayTime. It
     * is reset to 0 by login, a successful reLogin, giving up, a switch to the foreground and a
     * network-open event.
     */
    private int mLoginFailCount = 0;
    /**
     * Static and shared by every instance. Only the default PRIVATE_GROUP_BOTH lets group sync
     * start after login, reLogin or a CONNECTED status; single-chat sync ignores this value.
     */
    private static IMXChatWorkType mDrameRoWorkType = IMXChatWorkType.PRIVATE_GROUP_BOTH;
    /**
     * Static switch checked at each of the three places where sync starts; when false, neither
     * group nor single-chat sync is started.
     */
    private static boolean isAbleToSyncMsg;

    static {
        // Sync is on by default until enableIMSync(false) is called.
        isAbleToSyncMsg = true;
    }

    //计算重新登录的延迟时间，单位为毫秒。
    private int caculateReloginDelayTime(int loginFailCount, boolean isFront){
        // Picks a delay in whole seconds from the failure count and the foreground flag, then
        // converts it once at the end. In the foreground, counts 0, 1 and 2 give 2, 4 and 5
        // seconds. Any higher count gives 15 plus nextInt(15), so 15 to 29 seconds, which spreads
        // clients out.
        int delayTime;

        if(isFront) {
            if(loginFailCount == 0){
                delayTime = 2;
            } else if(loginFailCount == 1){
                delayTime = 4;
            } else if(loginFailCount == 2){
                delayTime = 5;
            } else {
                delayTime = 15 + new Random().nextInt(15);
            }
        } else {
            // In the background the tiers depend on getDevelopEnvironment(). When it is not 1,
            // counts 0 and 1 give 10 and 20 seconds, and every later count gives a flat 30
            // seconds.
            if(IMDevelopeEnviromentConstants.getDevelopEnvironment() != 1) {
                if(loginFailCount == 0){
                    delayTime = 10;
                } else if(loginFailCount == 1){
                    delayTime = 20;
                } else {
                    delayTime = 30;
                }
            } else {
                // When the environment value is 1, only counts 1 and 2 have their own tiers. Count
                // 0 falls through to the last branch, and that is the count login's first retry
                // uses.
                if(loginFailCount == 1) {
                    delayTime = 30 + new Random().nextInt(30);
                } else if(loginFailCount == 2){
                    // Example: count 2 gives 180 + nextInt(420), which is 180 to 599 seconds, so
                    // the post waits 180000 to 599000 ms.
                    delayTime = 180 + new Random().nextInt(420);
                } else {
                    // Covers count 0 and counts of 3 and up: 1200 + nextInt(2400) is 1200 to 3599
                    // seconds. The largest result, 3599000 ms, still fits easily in an int.
                    delayTime = 1200 + new Random().nextInt(2400);
                }
            }
        }
        // Handler.postDelayed takes milliseconds, so every tier is multiplied by 1000 here rather
        // than in each branch.
        delayTime *= 1000;
        return delayTime;
    }

    @Override
    public void init(Context context) {
        // The context is kept for every database task and manager built below, so init must run
        // before any other method.
        mAppContext = context;
        // Builds the single named connection that every manager below shares.
        mConnection = new XmIMConnection.IMConnectionBuilder()
                .setName("IM_DrameRo_Connection")
                .buid();
        mParserAdapter = new ImMessageParserAdapter( );
        ImTaskConvertor convertor = new ImTaskConvertor();
        ImJoinHandler joinHandler = new ImJoinHandler();
        // The connection gets the parser adapter, task convertor and join handler before any
        // manager receives it, so it is fully set up before the managers are built.
        mConnection.initConnection(mAppContext, mParserAdapter, convertor, joinHandler);
        mEventBus = new IMXChatEventBus();
        mAuthManager = new AuthManagerImpl(mAppContext, mConnection);
        mSessionManager = new SessionManagerImpl(mAppContext);
        // The message manager receives the receive-message and session-update list instances,
        // along with the connection, the parser and the event bus.
        mMessageManager = new MessageManagerImpl(mAppContext, mConnection, mReceiveMessageListeners, mSessionUpdateListeners, mParserAdapter, mEventBus);
        // The dispatcher receives the receive-message and notify-message lists; onReceiveMessages
        // hands it every incoming message first.
        mMessageDispatcherManager = new MessageDispatcherManagerImpl(mAppContext, mConnection, mReceiveMessageListeners, mReceiveNotifyMsgListeners, mParserAdapter, mEventBus);
        mSendPicMsgManager = new SendPicMsgManager(mAppContext, mMessageManager);
        mSendAudioMsgManager = new SendAudioMsgManager(mAppContext, mMessageManager);
        mNetGroupInfoManager = new NetGroupInfoManagerImpl(mConnection, mParserAdapter );
        // Group operations go through the network group-info manager built just above, so that
        // manager must be created first.
        mGroupManager = new IMGroupManagerImpl(mAppContext, mNetGroupInfoManager, mEventBus);
        // IMGroupSyncManager is a static singleton: init has to run before getInstance, or the
        // field below would not get a configured instance.
        IMGroupSyncManager.init(mAppContext, mConnection, mNetGroupInfoManager, mReceiveMessageListeners, mSessionUpdateListeners, mEventBus);
        mGroupInfoSyncManager = IMGroupSyncManager.getInstance();
        mGroupInfoUpdateManager = new IMGroupInfoUpdateManager(mAppContext, mNetGroupInfoManager, mEventBus);
        // The same init-then-getInstance order applies to the single-chat sync singleton.
        IMSingleChatSyncManager.init(mAppContext, mConnection, mEventBus);
        mSingleChatMsgSyncManager = IMSingleChatSyncManager.getInstance();
        mCheckIMSessionUpdateManager = new CheckIMSessionUpdateManager(mAppContext, mEventBus, mSessionUpdateListeners);
        // The Handler is created only here, so login, reLogin and reportIMLoginRetryFail depend on
        // init having run.
        mHandler = new Handler(Looper.getMainLooper());
        // Runs once per init, before this object registers for connection events or any login can
        // start.
        mMessageManager.changeAllMyLocalMessageSendingStatusToFailStatus();
        // The listeners are registered last, so every callback that arrives already finds all
        // managers built.
        mConnection.registerConnListener(this);
        mEventBus.registerIMGroupMsgSyncListener(this);
        mEventBus.registerGroupRelatInfoUpdateListener(this);
        mEventBus.registerIMSingleSyncListener(this);
        mEventBus.registerIMErrorUploadListener(this);
        mEventBus.registerGetNotifyMsgListener(this);
        // The network watcher calls onGetNetWorkOpen, onGetNetWorkOff and onGetNetWorkTypeChanged
        // on this object.
        XChatNetWatcher.getInstance(mAppContext).registerImNetChangeListener(this);
        // The error-upload singleton is set up with the same connection and event bus; it reports
        // back through onUploadIMCoreErrInfo and onUploadIMNetApmInfo.
        IMErrUploadManager.getInstance().init(mConnection, mEventBus);
    }

    @Override
    public void enableIMSync(boolean isEnable){
        // Writes the static flag, so the change applies to every instance and takes effect the
        // next time sync would start.
        isAbleToSyncMsg = isEnable;
    }

    /**
     * The URL is stored in DrameRoUrlConstants, not on this instance.
     */
    @Override
    public void switchLoginCsUrl(@NonNull String originUrl) {
        DrameRoUrlConstants.setIMLoginReqCsInfoUrl(originUrl);
    }

    public static void setDrameRoBuzSetting(IMXChatWorkType type){
        // Static setter: the work type is shared across instances, and only PRIVATE_GROUP_BOTH
        // enables group sync.
        mDrameRoWorkType = type;
    }

    @Override
    public void login(IMLoginInfo loginInfo, ILoginCallback callback) {
        // The short form always turns automatic retry on.
        login(loginInfo, true, callback);
    }

    @Override
    public void login(final IMLoginInfo loginInfo, final boolean isAutoRelogin, final ILoginCallback loginCallback) {
        // The checks run in order and the first failure wins: null info, empty app id, user id of
        // 0 or less, then empty token. For example, user id 0 with an empty token reports "Illegal
        // UserId Parameter". Every case reports code 11002 and returns before any field changes.
        boolean isParamsLegal = true;
        String errorMsgForParamsIllegal = null;

        if (loginInfo == null) {
            isParamsLegal = false;
            errorMsgForParamsIllegal = "Can not find LoginInfo";
        } else if(TextUtils.isEmpty(loginInfo.getAppId())) {
            isParamsLegal = false;
            errorMsgForParamsIllegal = "Can not find AppId";
        } else if(loginInfo.getUserId() <= 0) {
            isParamsLegal = false;
            errorMsgForParamsIllegal = "Illegal UserId Parameter";
        } else if(TextUtils.isEmpty(loginInfo.getToken())) {
            isParamsLegal = false;
            errorMsgForParamsIllegal = "Can not find Token";
        }

        if(!isParamsLegal) {
            if(loginCallback != null) {
                loginCallback.onError(11002, errorMsgForParamsIllegal);
            }
            return;
        }

        // A call made while an auth request is outstanding returns here without invoking
        // loginCallback, so that caller never hears a result.
        if(mIsLogging) return;
        mIsLogging = true;
        mIsStopLogin = false;
        mLoginInfo = loginInfo;
        // The user id is saved before the auth request, so it stays stored even if login fails;
        // logout is what clears it.
        CurrentLoginUserIdKeeper.writeCurrentUserId(mAppContext, mLoginInfo.getUserId());

        // A fresh login resets the retry counter and cancels every pending runnable on mHandler,
        // including a queued reLogin and any queued failure report.
        mLoginFailCount = 0;
        mHandler.removeCallbacksAndMessages(null);
        // Only this path passes loginInfo.isFirstReq(); reLogin always passes false.
        mAuthManager.login(loginInfo, loginInfo.isFirstReq(), new ILoginCallback(){

            @Override
            public void onSuccess() {
                // Success ends the cycle. The caller is told first, then sync starts with the same
                // app id and user id, subject to isAbleToSyncMsg and the work type.
                mIsLogging = false;
                mIsStopLogin = true;
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
                if(isAbleToSyncMsg) {
                    if (mDrameRoWorkType == IMXChatWorkType.PRIVATE_GROUP_BOTH && mGroupInfoSyncManager != null) {
                        mGroupInfoSyncManager.syncAllGroupRelatedInfos(loginInfo.getAppId(), loginInfo.getUserId(), true);
                    }
                    if (mSingleChatMsgSyncManager != null) {
                        mSingleChatMsgSyncManager.syncSingleChatNewMsgInfos(loginInfo.getAppId(), loginInfo.getUserId(), true);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mIsLogging = false;
                if (loginCallback != null) {
                    loginCallback.onError(errCode, errMsg);
                }
                // Only an auto-relogin call schedules retries; with isAutoRelogin false the cycle
                // simply ends after the caller gets the error.
                if (isAutoRelogin) {
                    if (isNeedRelogin(errCode, isConnFront())) {
                        // The first retry uses count 0. In the foreground it fires after 2000 ms;
                        // in the background it waits 10000 ms, or 1200 to 3599 seconds when the
                        // environment value is 1. Any earlier pending retry is cancelled so only
                        // one chain runs.
                        mLoginFailCount = 0;
                        mHandler.removeCallbacksAndMessages(null);
                        ImLogUtil.logEvent("IM Connection Login Fail! Begin New Relogin!");
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        reLogin();
                                    }
                                },
                                caculateReloginDelayTime(mLoginFailCount, isConnFront()));
                    } else {
                        // For a non-retryable code the count is reset, the cycle ends and the
                        // login-status listeners get onLoginProcessFail, in addition to the
                        // caller's onError above.
                        mLoginFailCount = 0;
                        mIsStopLogin = true;
                        reportIMLoginRetryFail(errCode, errMsg);
                        ImLogUtil.logEvent("DrameRo Login Fail! ErrCode=" + errCode +", Stop Retry Login!");
                    }
                } else {
                    // Without automatic retry the cycle only needs to be marked stopped; the
                    // caller already has the error.
                    mIsStopLogin = true;
                }
            }
        });
    }

    /**
     * Runs when a posted retry fires, and also directly from handleConnFrontChange and
     * onCatchIMConnectionBreak. It bails out and marks the cycle stopped if an auth request is
     * already outstanding or logout has cleared mLoginInfo. That check is what ends a retry still
     * queued after logout, because logout does not clear the Handler.
     */
    private void reLogin() {
        if(mIsLogging || mLoginInfo == null) {
            mIsStopLogin = true;
            return;
        }
        mIsStopLogin = false;
        ImLogUtil.logImConnect(false, mConnection.getConnectionName(), "Relogin Count:" + mLoginFailCount + "; IsFront:" + mConnection.isConnectionFront());
        mIsLogging = true;
        // Cancels any other pending retry or report so that only one retry chain exists at a time.
        mHandler.removeCallbacksAndMessages(null);
        // No caller callback exists on this path. The outcome reaches the app only through sync
        // starting, through onLoginProcessFail, and through connection status changes.
        mAuthManager.login(mLoginInfo, false, new ILoginCallback(){

            @Override
            public void onSuccess() {
                mIsLogging = false;
                // Success resets the counter, so a later failure chain starts again from the
                // shortest delay.
                mLoginFailCount = 0;
                mIsStopLogin = true;
                if(isAbleToSyncMsg) {
                    if (mDrameRoWorkType == IMXChatWorkType.PRIVATE_GROUP_BOTH && mGroupInfoSyncManager != null) {
                        mGroupInfoSyncManager.syncAllGroupRelatedInfos(mLoginInfo.getAppId(), mLoginInfo.getUserId(), true);
                    }
                    if (mSingleChatMsgSyncManager != null) {
                        mSingleChatMsgSyncManager.syncSingleChatNewMsgInfos(mLoginInfo.getAppId(), mLoginInfo.getUserId(), true);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mIsLogging = false;
                if (isNeedRelogin(errCode, isConnFront())) {
                    // The count is incremented before the delay is computed. After login's first
                    // retry fails, the foreground delays run 4000 ms, then 5000 ms, then 15000 to
                    // 29000 ms for every later failure. The foreground state is read again at each
                    // failure, so moving to the background changes the next delay.
                    mLoginFailCount++;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    reLogin();
                                }
                            },
                            caculateReloginDelayTime(mLoginFailCount, isConnFront()));
                } else {
                    // Giving up mirrors login: the counter is reset, the cycle is marked stopped
                    // and listeners are told through the main-looper post.
                    mLoginFailCount = 0;
                    mIsStopLogin = true;
                    reportIMLoginRetryFail(errCode, errMsg);
                    ImLogUtil.logEvent("DrameRo ReLogin Fail! ErrCode=" + errCode +", Stop Retry Login!");
                }
            }
        });
    }

    /**
     * Called only when switchConnFrontStatus moves the connection to the foreground. Any status
     * other than CONNECTED or KICK_OUT restarts retrying from count 0, so the next failure waits
     * the short foreground delays; a kicked-out session is left alone. When already connected,
     * both sync singletons are asked to check their state instead.
     */
    private void handleConnFrontChange() {
        IMConnectionStatus currentStatus = mConnection.getCurrentIMConnStatus();
        if(currentStatus != IMConnectionStatus.CONNECTED && currentStatus != IMConnectionStatus.KICK_OUT) {
            mLoginFailCount = 0;
            ImLogUtil.logEvent("IM Connection Change To Front! Begin New Relogin!");
            reLogin();
        }
        if(currentStatus == IMConnectionStatus.CONNECTED) {
            IMSingleChatSyncManager.getInstance().checkSingleSyncStatusSwitchFront();
            IMGroupSyncManager.getInstance().checkGroupSyncStatusSwitchFront();
        }
    }

    // 判断登录失败后是否需要继续重新登录
    private boolean isNeedRelogin(int errCode, boolean isFront) {
        // Returns false, which ends retrying, for 11004, 10002, 10003 and 10005 in any state, and
        // for 11006 only in the background. Every other code keeps retrying. For example, 11006
        // while in the foreground returns true and schedules another attempt.
        if(errCode == 11004
                || errCode == 10002
                || errCode == 10003
                || errCode == 10005
                || (errCode == 11006 && !isFront)) {
            return false;
        } else {
            return true;
        }
    }

    private void reportIMLoginRetryFail(final int errCode, final String errMsg) {
        // Posts rather than calls, so listeners receive onLoginProcessFail on the main looper. A
        // later login or reLogin that runs removeCallbacksAndMessages(null) before the post runs
        // will drop the report.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mLoginStatusChangeListeners != null && !mLoginStatusChangeListeners.isEmpty()) {
                        for(ILoginStatusChangeListener listener :mLoginStatusChangeListeners){
                            listener.onLoginProcessFail(errCode, errMsg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isStopLogging(){
        // True whenever no login or retry cycle is active: before the first login, after success,
        // after giving up, and after logout.
        return mIsStopLogin;
    }

    @Override
    public void getSessions(final IGetSessionCallback callback) {
        mSessionManager.getSessions(callback);
    }

    @Override
    public void getSessionBySessionId(long sessionId, int sessionType, IGetSessionCallback callback) {
        mSessionManager.getSessionBySessionId(sessionId, sessionType, callback);
    }

    @Override
    public void readOneMessageInSingleChat(long sessionId, long msgId) {
        // Silently ignored until login has set mLoginInfo, because the read is recorded under the
        // current user id.
        if(mLoginInfo == null) return;
        mMessageManager.readMessage(sessionId, msgId, 1, mLoginInfo.getUserId());
    }

    @Override
    public void readAllMsgsInSession(long sessionId, int sessionType) {
        if(mLoginInfo == null) return;
        mMessageManager.readIMSession(sessionId, sessionType, mLoginInfo.getUserId());
    }

    @Override
    public void sendMessage(final IMMessage message, final ISendMessageCallback callback) {
        // Without login info the callback gets 11001. Any exception the message manager throws
        // synchronously, IllegalArgumentException or otherwise, becomes code 11007 carrying the
        // exception's message, instead of reaching the caller.
        try{
            if (mLoginInfo == null) {
                if(callback != null) {
                    callback.onError(11001, "DrameRo Init Fail!");
                }
            } else {
                mMessageManager.sendMessage(message, mLoginInfo.getUserId(), callback);
            }
        }catch(IllegalArgumentException e){
            if(callback != null){
                callback.onError(11007, e.getMessage());
            }
        }catch(Exception e){
            if(callback != null){
                callback.onError(11007, e.getMessage());
            }
        }

    }

    @Override
    public void updateMessageAttachStatus(final IMMessage message) {
        mMessageManager.updateMessageAttachStatus(message);
    }

    @Override
    public void initPicUploadFunction(@NonNull IIMUploadPictureFunc picUpLoadFunc) {
        // Before init the manager is null, so the upload module passed in is dropped without
        // error.
        if (mSendPicMsgManager != null) {
            mSendPicMsgManager.setUploadPicFunctionModule(picUpLoadFunc);
        }
    }

    @Override
    public void sendPicMessage(final String photoPath, int type, final long toUid, final ISendPicMsgCallback callback) {
        // Not being logged in is reported through onPreProcessFail, using DISCONNECTED's value and
        // message. Otherwise the current user id is added as the sender.
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onPreProcessFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mSendPicMsgManager.sendLocalPicMsg(photoPath, type, toUid, mLoginInfo.getUserId(), callback);
    }

    @Override
    public void initVoiceUploadFunction(@NonNull IIMUploadVoiceFunc voiceUpLoadFunc) {
        if (mSendAudioMsgManager != null) {
            mSendAudioMsgManager.setUploadVoiceFunctionModule(voiceUpLoadFunc);
        }
    }

    @Override
    public void sendVoiceMessage(final String audioFilePath, final int duration, final int timeLength, final long toUid, final ISendAudioMsgCallback callback) {
        // Same login guard as the picture path; duration and timeLength are passed to the audio
        // manager unchanged.
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onPreProcessFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mSendAudioMsgManager.sendLocalVoiceMsg(audioFilePath, duration, timeLength, toUid, mLoginInfo.getUserId(), callback);
    }

    @Override
    public void getTotalUnreadCount(IRequestResultCallBack<Integer> callBack) {
        // Goes straight to the message manager with no login check.
        mMessageManager.getTotalUnreadNumber(callBack);
    }

    @Override
    public void getTotalUnreadCount(long sessionId, int sessionType, IRequestResultCallBack<Integer> callBack) {
        mMessageManager.getTotalUnreadNumber(sessionId, sessionType, callBack);
    }

    @Override
    public void clearAllUnreadCount() {
        mMessageManager.clearAllUnreadNumber();
    }

    @Override
    public void getSelfGroupListRemote(final long uid, IGetIMGroupListCallback callback) {
        // This not-logged-in guard, which fails with DISCONNECTED's value and message, recurs in
        // most group and history methods below. In every one the app id sent on comes from
        // mLoginInfo, while user ids come from the caller.
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getSelfAllGroupsRemote(mLoginInfo.getAppId(), uid, callback);
    }

    @Override
    public void getMultiGroupDetailInfosRemote(final List<Long> gpIds, IGetIMGroupListCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getMultiGroupDetailInfosRemote(mLoginInfo.getAppId(), gpIds, callback);
    }

    @Override
    public void querySingleGroupDetailInfo(final long gpId, final IGetSingleGroupInfoCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // Reuses the multi-group request with a one-element list, so success hands back element 0
        // of the returned list.
        List<Long> gpIds = new ArrayList<>(1);
        gpIds.add(gpId);
        getMultiGroupDetailInfosRemote(gpIds, new IGetIMGroupListCallback() {
            @Override
            public void onSuccess(List<IMGroupInfo> groupInfoList) {
                if(callback != null) {
                    callback.onSuccess(groupInfoList.get(0));
                }
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                // 网络获取失败时，读取本地缓存的群信息
                new XmIMDBAsyncTask<IMGroupInfo>() {
                    @Override
                    protected IMGroupInfo doInBackground() {
                        return XmIMDBUtils.getSingleGroupInfoByGpId(mAppContext, gpId);
                    }

                    @Override
                    protected void onPostExecute(IMGroupInfo groupInfo) {
                        // The cached group counts only when its mGroupId is above 0. Otherwise the
                        // original network error code and message are returned, not a database
                        // error.
                        if(groupInfo != null && groupInfo.mGroupId > 0) {
                            if(callback != null) {
                                callback.onSuccess(groupInfo);
                            }
                            return;
                        }
                        callback.onFail(errCode, errMsg);
                    }
                }.execute();
            }
        });
    }

    @Override
    public void querySingleGroupMemberInfo(final long gpId, final long uid, final IGetSingleGroupMemberCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // The remote single-member lookup is used first; success returns element 0 of the list it
        // yields.
        mGroupManager.getSingleMemberInfoInGroupRemote(mLoginInfo.getAppId(), gpId, uid, new IGetGroupMemberListCallback() {
            @Override
            public void onSuccess(List<IMGroupMemberInfo> memberInfoList) {
                if(callback != null) {
                    callback.onSuccess(memberInfoList.get(0));
                }
            }

            @Override
            public void onFail(final int errCode, final String errMsg) {
                // 网络获取失败时，读取本地缓存的群成员信息
                new XmIMDBAsyncTask<IMGroupMemberInfo>() {
                    @Override
                    protected IMGroupMemberInfo doInBackground() {
                        return XmIMDBUtils.getSingleMemberInfoInOneGroup(mAppContext, gpId, uid);
                    }

                    @Override
                    protected void onPostExecute(IMGroupMemberInfo memberInfo) {
                        // A cached member is used only when it has a positive mGroupId and a
                        // non-empty nickname. For example, a row with group id 12 but an empty
                        // nickname is rejected, and the caller gets the network error instead.
                        if(memberInfo != null && memberInfo.mGroupId > 0 && !TextUtils.isEmpty(memberInfo.mNickName)) {
                            if(callback != null) {
                                callback.onSuccess(memberInfo);
                            }
                            return;
                        }
                        callback.onFail(errCode, errMsg);
                    }
                }.execute();
            }
        });
    }

    @Override
    public void getShieldedGroupListRemote(final long uid, IRequestResultCallBack<List<Long>> callBack) {

    }

    @Override
    public void getAllMemberInfoInGroupRemote(final long gpId, IGetGroupMemberListCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getAllMemberInfoInGroupRemote(mLoginInfo.getAppId(), gpId, callback);
    }

    @Override
    public void getGroupAllMemberInfo(final long gpId, final IRequestResultCallBack<List<IMGroupMemberInfo>> callBack) {
        // Reads only the local database and needs no login. A null result is reported as -1 with
        // an empty message, while an empty list is passed on as a success.
        new XmIMDBAsyncTask<List<IMGroupMemberInfo>>() {
            @Override
            protected List<IMGroupMemberInfo> doInBackground() {
                return XmIMDBUtils.getAllMemberInfosInOneGroup(mAppContext, gpId);
            }

            @Override
            protected void onPostExecute(List<IMGroupMemberInfo> memberInfoList) {
                if(memberInfoList == null) {
                    callBack.onFail(-1, "");
                    return;
                }
                if(callBack != null) {
                    callBack.onSuccess(memberInfoList);
                }
            }
        }.execute();
    }

    @Override
    public void getAdminListInGroupRemote(final long gpId, IGetGroupMemberListCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null) {
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getAdminListInGroupRemote(mLoginInfo.getAppId(), gpId, callback);
    }

    @Override
    public void getMultiMemberInfoListRemote(List<SimpleGroupMemberInfo> simpleGroupMemberInfoList, IGetGroupMemberListCallback callback) {

    }

    @Override
    public void getMultiGroupBlackListRemote(List<Long> gpIds, IRequestResultCallBack<List<SimpleGroupMemberInfo>> callBack) {

    }

    @Override
    public boolean isConnFront() {
        // Answers false before init because there is no connection to ask.
        if(mConnection != null) {
            return mConnection.isConnectionFront();
        }
        return false;
    }

    @Override
    public void switchConnFrontStatus(boolean isFront) {
        // Does nothing when the state does not change. Only a switch to the foreground runs
        // handleConnFrontChange; a switch to the background only tells the connection.
        if(isConnFront() == isFront) return;
        if(mConnection != null) {
            mConnection.changeConnFrontOrBack(isFront);
            if(isFront) {
                handleConnFrontChange();
            }
        }
    }

    @Override
    public void logout() {
        // The auth logout runs first, then local state is cleared. Pending retries stay on
        // mHandler, but each one finds mLoginInfo null in reLogin and stops. The database helper
        // is released and the stored user id is cleared, so the next login writes it again.
        mAuthManager.logout();
        mIsLogging = false;
        mIsFirstConnected = false;
        mLoginInfo = null;
        mIsStopLogin = true;
        XmIMDBHelper.release();
        CurrentLoginUserIdKeeper.clear(mAppContext);
    }

    @Override
    public void createIMGroup(IMGroupInfo gpInfo, String gpLabel, List<CreateGroupMemberInfo> createGroupMemberInfoList, ICreateGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // gpLabel and the member list are passed through unchanged together with the app id.
        mGroupManager.createIMGroup(mLoginInfo.getAppId(), gpInfo, gpLabel, createGroupMemberInfoList,  callback);
    }

    @Override
    public void dismissIMGroup(final long gpId, final long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.dismissIMGroup(mLoginInfo.getAppId(), gpId, operatorId, callback);
    }

    @Override
    public void quitIMGroup(final long gpId, final long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.quitIMGroup(mLoginInfo.getAppId(), gpId, operatorId, callback);
    }

    @Override
    public void modifyIMGroup(IMGroupInfo gpInfo, final long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.modifyIMGroup(mLoginInfo.getAppId(), gpInfo, operatorId, callback);
    }

    @Override
    public void modifyGroupMemberName(final long gpId, final long operatorId, final String memberNewName, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.modifyGroupMemberName(mLoginInfo.getAppId(), gpId, operatorId, memberNewName, callback);
    }

    @Override
    public void kickGroupMember(final long gpId, final long operatorId, final long targetUid, final String reason, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.kickGroupMember(mLoginInfo.getAppId(), gpId, operatorId, targetUid, reason, callback);
    }

    @Override
    public void changeGroupMemberForbidSetting(long gpId, long targetUid, IMGroupConsts.IMGpMemForbidStatus imGpMemForbidStatus, long duration, long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.changeGroupMemberForbidSetting(mLoginInfo.getAppId(), gpId, targetUid, imGpMemForbidStatus, duration, operatorId, callback);
    }

    @Override
    public void changeGroupAdminsSetting(final long gpId, final List<Long> adminUidList, final boolean toAdmin, final long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.changeGroupAdminsSetting(mLoginInfo.getAppId(), gpId, adminUidList, toAdmin, operatorId, callback);
    }

    @Override
    public void changeGroupBlackListSetting(long gpId, List<Long> uidList, boolean toBlack, long operatorId, IManageGroupResultCallback callback) {

    }

    @Override
    public void changeGroupShieldedSetting(long gpId, IMGroupConsts.IMGroupShieldedStatus imGroupShieldedStatus, long operatorId, IManageGroupResultCallback callback) {

    }

    @Override
    public void changeWholeGroupForbidSetting(long gpId, IMGroupConsts.IMGroupForbidStatus imGroupForbidStatus, long duration, long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.changeWholeGroupForbidSetting(mLoginInfo.getAppId(), gpId, imGroupForbidStatus, duration, operatorId, callback);
    }

    @Override
    public void getHistoryMsgsUpMsgId(long gpId, int sessionType, final long msgId, IGetMessageCallback msgCallback) {
        if(mLoginInfo == null) {
            if(msgCallback != null){
                msgCallback.onError(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // Unlike the other history calls, no user id is added here; msgId marks the point the
        // history is read from.
        mMessageManager.getHistoryMsgsUpMsgId(gpId, sessionType, msgId, msgCallback);
    }

    @Override
    public void getGroupHistoryMessages(long gpId, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback) {
        if(mLoginInfo == null) {
            if(msgCallback != null){
                msgCallback.onError(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // The manager takes offsetMsgId before limitCount, the reverse of this method's parameter
        // order.
        mMessageManager.getGroupHistoryMessageList(gpId, offsetMsgId, limitCount, mLoginInfo.getUserId(), msgCallback);
    }

    @Override
    public void getLocalHistoryMessages(long sessionId, int sessionType, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback) {
        // Local reads need no login and take offset before limit, like the group variant.
        mMessageManager.getMessageListFromLocal(sessionId, sessionType, offsetMsgId, limitCount, msgCallback);
    }

    @Override
    public void getLocalHistoryMessages(List<Long> lstSessionIds, int sessionType, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback) {
        mMessageManager.getMessageListFromLocal(lstSessionIds, sessionType, offsetMsgId, limitCount, msgCallback);
    }

    @Override
    public void getRemoteHistoryMessages(long sessionId, int sessionType, long offsetMsgId, int limitCount, IGetMessageCallback msgCallback) {
        // Without login info this returns silently, and msgCallback is never invoked.
        if(mLoginInfo == null) {
            return;
        }
        // The server variant takes limitCount before offsetMsgId, unlike the local and group
        // variants.
        mMessageManager.getMessageListFromServer(sessionId, sessionType, limitCount, offsetMsgId, mLoginInfo.getUserId(), msgCallback);
    }

    @Override
    public void getSingleHistoryMessages(long chatUid, int limitCount, int offsetMsgId, IGetMessageCallback msgCallback) {
        if(mLoginInfo == null) {
            if(msgCallback != null){
                msgCallback.onError(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // Same reordering as the group history: offset first, then limit, then the current user
        // id.
        mMessageManager.getSingleHistoryMessageList(chatUid, offsetMsgId, limitCount, mLoginInfo.getUserId(), msgCallback);
    }

    @Override
    public void retreatGroupMessage(long groupId, long messageId, String retreatStr, IRetreatGroupMsgCallback callback) {
        // Checks the manager rather than the login state, so 11001 is reported only before init.
        if(mMessageManager != null) {
            mMessageManager.retreatGroupMessage(groupId, messageId, retreatStr, callback);
            return;
        }
        if(callback != null) {
            callback.onRetreatFail(11001, "DrameRo Init Fail!");
        }
    }

    @Override
    public void applyJoinGroup(long gpId, long applyUid, String applyReason, String cpFromPs, IRequestResultCallBack<Boolean> callBack) {
        if(mLoginInfo == null) {
            if(callBack != null){
                callBack.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // cpFromPs and applyReason are forwarded unchanged with the app id from mLoginInfo.
        mGroupManager.applyJoinGroup(mLoginInfo.getAppId(), gpId, applyUid, applyReason, cpFromPs, callBack);
    }

    @Override
    public void inviteJoinGroup(long gpId, List<InviteMemberInfo> inviteMemberList, long operatorId, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.inviteJoinGroup(mLoginInfo.getAppId(), gpId, inviteMemberList, operatorId, callback);
    }

    @Override
    public void replyApplyJoinGroup(long gpId, long applyId, long managerUid, boolean acceptOrNot, final IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.replyApplyJoinGroup(mLoginInfo.getAppId(), gpId, applyId, managerUid, acceptOrNot, callback);
    }

    @Override
    public void getApplyListByUid(long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        if(mLoginInfo == null) {
            if(callBack != null){
                callBack.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        // uid comes from the caller, so the list asked for need not belong to the logged-in user.
        mGroupManager.getApplyListByUid(mLoginInfo.getAppId(), uid, callBack);
    }

    @Override
    public void getApplyListByAdminUid(long uid, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        if(mLoginInfo == null) {
            if(callBack != null){
                callBack.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getApplyListByAdminUid(mLoginInfo.getAppId(), uid, callBack);
    }

    @Override
    public void getApplyListByGroupId(long gpId, IRequestResultCallBack<List<GroupApplyInfo>> callBack) {
        if(mLoginInfo == null) {
            if(callBack != null){
                callBack.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getJoinApplyListByGroupId(mLoginInfo.getAppId(), gpId, callBack);
    }

    @Override
    public void postSetGroupJoinApplyRead(long gpId, List<Long> applyIdList, IManageGroupResultCallback callback) {
        if(mLoginInfo == null) {
            if(callback != null){
                callback.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.postSetGroupJoinApplyRead(mLoginInfo.getAppId(), gpId, applyIdList, callback);
    }

    @Override
    public void getGroupForbidMemberListRemote(final long gpId, IRequestResultCallBack<List<ForbidMemberInfo>> callBack) {
        if(mLoginInfo == null) {
            if(callBack != null){
                callBack.onFail(IMConnectionStatus.DISCONNECTED.getValue(), IMConnectionStatus.DISCONNECTED.getMessage());
            }
            return;
        }
        mGroupManager.getForbidMemberListInGroup(mLoginInfo.getAppId(), gpId, callBack);
    }

    @Override
    public void configDispatchMyMsgsOrNot(boolean isDispatch) {
        // Writes the static field, so the setting is shared by every instance.
        isDispatchMyMsgs = isDispatch;
    }

    @Override
    public void updateGroupMemberInfo(final long gpId, final boolean forceUpdate, final IRequestResultCallBack<GroupMemberUpdateInfoRsp> callBack) {
        // Fails with -1 and an empty message before init or before login. Otherwise the
        // group-manager callback is adapted one-to-one onto callBack.
        if(mGroupManager == null || mLoginInfo == null){
            if(callBack != null){
                callBack.onFail(-1, "");
            }
            return;
        }
        mGroupManager.getGroupMemberUpdateInfo(mLoginInfo.getAppId(), gpId, forceUpdate, new IGetGroupMemberUpdateInfoCallback() {
            @Override
            public void onSuccess(GroupMemberUpdateInfoRsp updateInfoRsp) {
                if(callBack != null){
                    callBack.onSuccess(updateInfoRsp);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if(callBack != null){
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void saveOrUpdateGpMemberInfos(long gpId, final List<IMGroupMemberInfo> infos) {
        // Writes the given members on the database task and reports no result back.
        XmIMDBAsyncTask task = new XmIMDBAsyncTask<Void>() {
            @Override
            protected Void doInBackground() {
                XmIMDBUtils.saveOrUpdateGpMemberInfoList(mAppContext, infos);
                return null;
            }
        };
        task.execute();
    }

    @Override
    public void refreshOneSessionData(long sessionId, int sessionType) {
        // Before init there is no event bus and the request is ignored; otherwise the refresh is
        // keyed by session type and id.
        if(mEventBus != null) {
            mEventBus.notifyIMSessionRefresh(sessionType, sessionId);
        }
    }

    @Override
    public void onIMGroupMsgSyncDone(IMGroupConsts.IMGroupType groupType) {
        // Group sync results from the event bus reach group listeners as onIMGroupMsgSyncUpdate,
        // with true for done and false for failure.
        for(IGroupInfoUpdateListener listener : mGroupInfoUpdateListeners){
            listener.onIMGroupMsgSyncUpdate(groupType, true);
        }
    }

    @Override
    public void onIMGroupMsgSyncFail(IMGroupConsts.IMGroupType groupType) {
        for(IGroupInfoUpdateListener listener : mGroupInfoUpdateListeners){
            listener.onIMGroupMsgSyncUpdate(groupType, false);
        }
    }

    @Override
    public void onIMSingleMsgSyncDone() {
        // Single-chat sync results are forwarded the same way, with true on done and false on
        // failure.
        for(ISingleInfoUpdateListener listener : mSingleInfoUpdateListeners){
            listener.onIMSingleMsgSyncUpdate(true);
        }
    }

    @Override
    public void onIMSingleMsgSyncFail() {
        for(ISingleInfoUpdateListener listener : mSingleInfoUpdateListeners){
            listener.onIMSingleMsgSyncUpdate(false);
        }
    }


    @Override
    public void onUpdateIMGroupDetailInfoInner(List<IMGroupInfo> groupInfoList) {
        if(groupInfoList != null && !groupInfoList.isEmpty()){
            // The list is keyed by group id so listeners can look groups up directly. If two
            // entries share an id, the later one wins, and a null or empty list notifies no one.
            Map<Long, IMGroupInfo> mapGroupInfo = new HashMap<>(groupInfoList.size());
            for(IMGroupInfo info : groupInfoList){
                mapGroupInfo.put(info.mGroupId, info);
            }
            for(IGroupInfoUpdateListener listener : mGroupInfoUpdateListeners){
                listener.onUpdateIMGroupDetailInfo(mapGroupInfo);
            }
        }
    }

    @Override
    public void onUpdateGroupMemberInfosInner(long groupid, List<IMGroupMemberInfo> groupMemberInfoList) {
        if(groupMemberInfoList != null && !groupMemberInfoList.isEmpty()){
            // Member updates are forwarded only when the list is non-empty.
            for(IGroupInfoUpdateListener listener : mGroupInfoUpdateListeners){
                listener.onUpdateGroupMemberInfos(groupid, groupMemberInfoList);
            }
        }
    }

    @Override
    public void onConnectionStatusChange(IMConnectionStatus status, String reason) {
        // Status changes before login or after logout are dropped entirely, so listeners only hear
        // about a session that has login info. Listeners are told first; then each CONNECTED
        // status, including every reconnect, starts sync again and sets mIsFirstConnected.
        if((mLoginInfo == null)) return;
        if(mLoginStatusChangeListeners != null && !mLoginStatusChangeListeners.isEmpty()) {
            for(ILoginStatusChangeListener listener :mLoginStatusChangeListeners){
                listener.onLoginStatusChanged(status);
            }
        }
        if(status == IMConnectionStatus.CONNECTED){
            if(isAbleToSyncMsg) {
                if (mDrameRoWorkType == IMXChatWorkType.PRIVATE_GROUP_BOTH && mGroupInfoSyncManager != null) {
                    mGroupInfoSyncManager.syncAllGroupRelatedInfos(mLoginInfo.getAppId(), mLoginInfo.getUserId(), true);
                }
                if (mSingleChatMsgSyncManager != null) {
                    mSingleChatMsgSyncManager.syncSingleChatNewMsgInfos(mLoginInfo.getAppId(), mLoginInfo.getUserId(), true);
                }
            }
            mIsFirstConnected = true;
        }
    }

    @Override
    public void onRequestNewLogin() {
        // Restarts through the public login with automatic retry on and no caller callback,
        // reusing mLoginInfo as it is. If a login is already outstanding, login's mIsLogging check
        // drops the request.
        mIsFirstConnected = false;
        if(mLoginInfo == null) return;
        login(mLoginInfo, null);
    }

    @Override
    public void onReceiveMessages(Message message, String topic) {
        // Acts only with login info whose user id is above 0. The same message goes to the
        // dispatcher, then to group sync, then to group-admin handling, and any manager that is
        // null is skipped.
        if (mLoginInfo != null && mLoginInfo.getUserId() > 0) {
            if(mMessageDispatcherManager != null) {
                mMessageDispatcherManager.dispatchMessage(message, topic, mLoginInfo.getUserId());
            }
            if(mGroupInfoSyncManager != null){
                mGroupInfoSyncManager.handleReceiveMessages(message, topic, mLoginInfo.getUserId());
            }
            if(mGroupInfoUpdateManager != null){
                mGroupInfoUpdateManager.receiveGroupAdminMsg(message, topic);
            }
        }
    }

    @Override
    public void onCatchIMConnectionBreak(int connCount, boolean isLimited, String errMsg) {
        // When there is no login info, or an auth request is already outstanding, the break only
        // marks the cycle stopped. When isLimited is true, a reLogin starts at once and is logged
        // only while the counter is 0. Otherwise retrying ends and listeners get
        // onLoginProcessFail with connCount in the error-code slot.
        if(mLoginInfo != null && !mIsLogging) {
            if(isLimited) {
                if(mLoginFailCount == 0){
                    ImLogUtil.logEvent("IM Connection Get Break! Begin New Relogin!");
                }
                reLogin();
            } else {
                mLoginFailCount = 0;
                mIsStopLogin = true;
                reportIMLoginRetryFail(connCount, errMsg);
                ImLogUtil.logEvent("IM Connection Get Break! Don't New Relogin!");
            }
        } else {
            mIsStopLogin = true;
        }
    }

    @Override
    public void registerLoginStatusChangeListener(ILoginStatusChangeListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified at most
        // once per event.
        if(listener != null && !mLoginStatusChangeListeners.contains(listener)) {
            mLoginStatusChangeListeners.add(listener);
        }
    }

    @Override
    public void unregisterLoginStatusChangeListener(ILoginStatusChangeListener listener) {
        if(listener != null) {
            mLoginStatusChangeListeners.remove(listener);
        }
    }

    @Override
    public void registerReceiveMessageListener(IOnReceiveMessageListener listener) {
        if(listener != null && !mReceiveMessageListeners.contains(listener)) {
            mReceiveMessageListeners.add(listener);
        }
    }

    @Override
    public void unregisterReceiveMessageListener(IOnReceiveMessageListener listener) {
        if(listener != null) {
            mReceiveMessageListeners.remove(listener);
        }
    }

    @Override
    public void registerSessionUpdateListener(IOnSessionUpdateListener listener) {
        if (listener != null && !mSessionUpdateListeners.contains(listener)) {
            mSessionUpdateListeners.add(listener);
        }
    }

    @Override
    public void unregisterSessionUpdateListener(IOnSessionUpdateListener listener) {
        if(listener != null) {
            mSessionUpdateListeners.remove(listener);
        }
    }

    @Override
    public void registerGroupInfoUpdateListener(IGroupInfoUpdateListener listener) {
        if(listener != null && !mGroupInfoUpdateListeners.contains(listener)){
            mGroupInfoUpdateListeners.add(listener);
        }
    }

    @Override
    public void unregisterGroupInfoUpdateListener(IGroupInfoUpdateListener listener) {
        // Unlike some unregister methods here there is no null check; removing a listener that is
        // not present leaves the list unchanged.
        mGroupInfoUpdateListeners.remove(listener);
    }

    @Override
    public void registerSingleInfoUpdateListener(ISingleInfoUpdateListener listener) {
        if(listener != null && !mSingleInfoUpdateListeners.contains(listener)){
            mSingleInfoUpdateListeners.add(listener);
        }
    }

    @Override
    public void unregisterSingleInfoUpdateListener(ISingleInfoUpdateListener listener) {
        mSingleInfoUpdateListeners.remove(listener);
    }

    @Override
    public void registerIMErrorUploadListener(IIMErrUploadListener listener) {
        if(listener != null && !mIMErrorInfoUploadListeners.contains(listener)){
            mIMErrorInfoUploadListeners.add(listener);
        }
    }

    @Override
    public void unregisterIMErrorUploadUpdateListener(IIMErrUploadListener listener) {
        mIMErrorInfoUploadListeners.remove(listener);
    }

    @Override
    public void registerReceiveNotifyMsgListener(IOnReceiveNotifyMsgListener listener) {
        if(listener != null && !mReceiveNotifyMsgListeners.contains(listener)) {
            mReceiveNotifyMsgListeners.add(listener);
        }
    }

    @Override
    public void unregisterReceiveNotifyMsgListener(IOnReceiveNotifyMsgListener listener) {
        if(listener != null) {
            mReceiveNotifyMsgListeners.remove(listener);
        }
    }

    @Override
    public void deleteLocalMessagesInOneSession(long sessionId, int sessionType, IDeleteMessageCallback callback) {
        // Local deletes need no login and go straight to the message manager with the caller's
        // callback.
        mMessageManager.deleteLocalAllMessageInOneSession(sessionId, sessionType, callback);
    }

    @Override
    public void deleteLocalMessages(List<IMMessage> lstMsgs, long sessionId, int sessionType, IDeleteMessageCallback callback) {
        mMessageManager.deleteLocalMessages(lstMsgs, sessionId, sessionType, callback);
    }

    @Override
    public void deleteRemoteMessagesInOneSession(long sessionId, int sessionType, IDeleteMessageCallback callback) {
        // Without login info this returns without calling the callback, because the remote delete
        // needs the current user id.
        if(mLoginInfo == null) {
            return;
        }
        mMessageManager.deleteRemoteAllMessageInOneSession(sessionId, sessionType, mLoginInfo.getUserId(), callback);
    }

    @Override
    public void deleteRemoteMessages(List<IMMessage> lstMsgs, long sessionId, int sessionType, IDeleteMessageCallback callback) {
        if(mLoginInfo == null) {
            return;
        }
        mMessageManager.deleteRemoteMessages(lstMsgs, sessionId, sessionType, mLoginInfo.getUserId(), callback);
    }

    @Override
    public void deleteSingleMessage(IMMessage message, long sessionId, int sessionType, IDeleteMessageCallback callback) {
        // The local delete runs first and gets the caller's callback. The remote delete follows
        // only when logged in, with no callback, so the caller's result reflects the local delete
        // alone.
        List<IMMessage> lstMsgs = new ArrayList<>();
        lstMsgs.add(message);
        mMessageManager.deleteLocalMessages(lstMsgs, sessionId, sessionType, callback);
        if(mLoginInfo == null) {
            return;
        }
        mMessageManager.deleteRemoteMessages(lstMsgs, sessionId, sessionType, mLoginInfo.getUserId(), null);
    }

    @Override
    public void deleteSession(long sessionId, int sessionType, IDeleteSessionCallback callback) {
        // Same pattern for a whole session: the local session delete reports to the caller, and
        // the remote clearing of its messages runs only when logged in, with its result ignored.
        mSessionManager.deleteSession(sessionId, sessionType, callback);
        if(mLoginInfo == null) {
            return;
        }
        mMessageManager.deleteRemoteAllMessageInOneSession(sessionId, sessionType, mLoginInfo.getUserId(), null);
    }

    @Override
    public IMConnectionStatus getCurrentIMConnStatus() {
        // Valid only after init, because it reads the connection directly.
        return mConnection.getCurrentIMConnStatus();
    }

    @Override
    public IMLoginInfo getIMLoginInfo() {
        // Null before the first login and after logout; set even while the auth request is still
        // pending.
        return mLoginInfo;
    }

    @Override
    public void onReceiveStrongNotifyMessage(List<IMMessage> imMessages) {
        // Strong-notify messages come from the event bus registration made in init and are fanned
        // out unchanged.
        if(mReceiveNotifyMsgListeners.isEmpty()) {
            return;
        }
        for(IOnReceiveNotifyMsgListener listener : mReceiveNotifyMsgListeners){
            listener.onReceiveStrongNotifyMessage(imMessages);
        }
    }

    @Override
    public void onUploadIMCoreErrInfo(IMErrUploadInfo errUploadInfo) {
        // Logged before the empty check, so every error is logged even when no listener is
        // registered.
        ImLogUtil.log("TestErr", errUploadInfo.toString());
        if(mIMErrorInfoUploadListeners.isEmpty()) {
            return;
        }
        for(IIMErrUploadListener listener : mIMErrorInfoUploadListeners){
            listener.onUploadIMCoreErrInfo(errUploadInfo);
        }
    }

    @Override
    public void onUploadIMNetApmInfo(ImNetApmInfo netApmInfo) {
        // APM info follows the same log-then-forward path and goes to the same listener list as
        // errors.
        ImLogUtil.log("TestApm", netApmInfo.toString());
        if(mIMErrorInfoUploadListeners.isEmpty()) {
            return;
        }
        for(IIMErrUploadListener listener : mIMErrorInfoUploadListeners){
            listener.onUploadIMNetApmInfo(netApmInfo);
        }
    }

    @Override
    public void onGetNetWorkTypeChanged(int oldType, int newType) {

    }

    @Override
    public void onGetNetWorkOpen(int type) {
        // Only resets the counter and starts no login itself, so the next failure in a running
        // retry chain uses the short delays again.
        mLoginFailCount = 0;
    }

    @Override
    public void onGetNetWorkOff() {

    }

    @Override
    public void requestSingleCheckUserOnline(String appId, long targetUid, IDataCallBack<Boolean> callBack) {
        // The app id comes from the argument rather than mLoginInfo, and there is no login check.
        // A single uid is sent as a decimal string under "userId".
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", appId);
        params.put("userId", targetUid + "");
        DrameRoCommonRequestM.requestSingleCheckUserOnline(params, callBack);
    }

    @Override
    public void requestMultiCheckUserOnline(String appId, List<Long> targetUidList, IDataCallBack<List<Long>> callBack) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", appId);
        // The list form puts the List<Long> itself under "userList" instead of converting it to
        // strings.
        params.put("userList", targetUidList);
        DrameRoCommonRequestM.requestMultiCheckUserOnline(params, callBack);
    }

    @Override
    public void requestSingleCheckUserOnlineStatusInfo(String appId, long targetUid, IDataCallBack<ImUserOnlineStatusInfo> callBack) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", appId);
        params.put("userId", targetUid + "");
        // Same parameters as requestSingleCheckUserOnline; only the request and the result type
        // differ.
        DrameRoCommonRequestM.requestSingleCheckUserOnlineStatusInfo(params, callBack);
    }

    @Override
    public void requestMultiCheckUserOnlineStatusInfo(String appId, List<Long> targetUidList, IDataCallBack<List<ImUserOnlineStatusInfo>> callBack) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("appId", appId);
        params.put("userList", targetUidList);
        // Same map shape as requestMultiCheckUserOnline, answered with one status-info object per
        // user.
        DrameRoCommonRequestM.requestMultiCheckUserOnlineStatusInfo(params, callBack);
    }

    @Override
    public void updateRetreatGroupMessage(long gpId, final long msgId, final IDataCallBack<Boolean> callBack) {
        final XmIMDBAsyncTask<Boolean> task = new XmIMDBAsyncTask<Boolean>() {
            @Override
            protected Boolean doInBackground() {
                // The stored message is looked up by msgId with the fixed value 2, marked
                // retreated and saved back inside the database task. The task returns true when a
                // row was found and updated, and false when none exists.
                IMMessage oldMsg = XmIMDBUtils.getHistoryIMMessageByMessageId(mAppContext, msgId, 2);
                if(oldMsg == null){
                    return false;
                } else {
                    oldMsg.setRetreat(true);
                    XmIMDBUtils.saveOrUpdateIMMessage(mAppContext, oldMsg);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean found) {
                if(callBack != null){
                    // A false result reaches the caller as onError -1; a null callBack means
                    // nothing is reported at all.
                    if(Boolean.TRUE.equals(found)) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onError(-1, "要撤回的消息不存在");
                    }
                }
            }
        };
        task.execute();
    }

    @Override
    public void createOneEmptySession(final long sessionId, final int sessionType, long lastMsgTime, final IRequestResultCallBack<Boolean> callBack) {
        // Fails with -1 before init. On success the caller always receives true, whatever value
        // the session manager returned, and then a refresh for this session is sent through the
        // event bus.
        if(mSessionManager == null){
            if(callBack != null){
                callBack.onFail(-1, "");
            }
            return;
        }
        mSessionManager.createOneEmptySession(sessionId, sessionType, lastMsgTime, new IRequestResultCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean object) {
                if(callBack != null) {
                    callBack.onSuccess(true);
                }
                mEventBus.notifyIMSessionRefresh(sessionType, sessionId);
            }

            @Override
            public void onFail(int responseCode, String errorMsg) {
                if(callBack != null) {
                    callBack.onFail(responseCode, errorMsg);
                }
            }
        });
    }

}
