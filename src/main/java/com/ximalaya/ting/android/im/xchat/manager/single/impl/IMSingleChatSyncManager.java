/*
 * Pulls new one-to-one chat messages from the IM server into the local database and reports the
 * result on the main thread. A sync first sends the highest local message id. The server then
 * either returns the messages themselves, which are converted and saved on a database task, or
 * returns a list of sessions. In the second case the sessions are fetched in pages of 20, one
 * request after another, each asking for messages above that peer's local max id, and the results
 * are gathered into one list. The merged messages are grouped by peer, used to record gaps, then
 * saved before done or fail events are posted. The work runs on a dedicated HandlerThread, retries
 * arrive as MSG_RESTART_SYNC on the main handler, and the flags isInSyncProcessing and
 * mIsPrivateNewMsgSyncDone are shared across those threads.
 */
package com.ximalaya.ting.android.im.xchat.manager.single.impl;

import IMC.Base.Model.ResultCode;
import IMC.Chat.Model.SingleMessageData;
import IMC.Chat.NewSingleMessageBatchReq;
import IMC.Chat.NewSingleMessageBatchRsp;
import IMC.Chat.SingleMessage;
import IMC.Chat.SingleMessageSyncReq;
import IMC.Chat.SingleMessageSyncRsp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.im.xchat.callback.single.ISingleSyncReqCallback;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.single.ISingleChatSyncManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.single.SimpleSingleSessionInfo;
import com.ximalaya.ting.android.im.xchat.model.single.SingleMsgsConvertResult;
import com.ximalaya.ting.android.im.xchat.parser.ImProtoParser;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Singleton built by init; getInstance returns null until init has run.
 */
public class IMSingleChatSyncManager implements ISingleChatSyncManager {
    public static final String TAG = IMSingleChatSyncManager.class.getSimpleName();
    private static final String PROTO_PREFIX_IMC = "IMC";

    /**
     * Sessions per batch request; for example 45 sessions need 3 requests.
     */
    public static final int PAGE_SIZE = 20;
    private static IMSingleChatSyncManager sInstance;
    /**
     * Window in milliseconds after a failed sync during which checkSingleSyncStatusSwitchFront
     * does not retry.
     */
    public static final int RETRY_TIME_GAP = 60 * 1000;
    /**
     * The main-thread handler retries only when no sync has finished and an earlier
     * syncSingleChatNewMsgInfos call has stored an app id and a positive uid.
     */
    private IMSingleChatSyncManager(Context context, IXmBaseConnection connection, IIMXChatEventBus eventBus) {
        mContext = context;
        mConnection = connection;
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // State is checked again when the message is handled, because a sync may have
                // finished between posting and handling.
                if (msg.what == MSG_RESTART_SYNC && !isSingleNewMsgSyncDone() && mAppId != null && mMyUid > 0) {
                    syncSingleChatNewMsgInfos(mAppId, mMyUid, false);
                }
            }
        };
        mEventBus = eventBus;
    }
    private IIMXChatEventBus mEventBus;
    /**
     * Created lazily by the first sync; runnables posted to it run one at a time on mWorkThread.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    private Context mContext;
    private IXmBaseConnection mConnection;
    private Handler mMainHandler;
    private String mAppId;
    private long mMyUid;
    /**
     * Blocks overlapping syncs; it is set when a sync starts and cleared when the sync ends
     * through failure, completion or missing network.
     */
    private boolean isInSyncProcessing = false;
    public static final int MSG_RESTART_SYNC = 4097;
    /**
     * Number of messages asked for per batch request; the gap check in updateSingleMsgEmptyHoles
     * compares against the same value, 100.
     */
    public static final int MAX_MSGCNT_SYNC_ONELOAD = 100;
    private boolean mIsPrivateNewMsgSyncDone = false;
    /**
     * Peer id to local session info, loaded from the database just before paging begins; a missing
     * peer is read as max id 0.
     */
    Map<Long, SimpleSingleSessionInfo> mSingleSessionMaxIdMap;
    /**
     * Written when a sync fails and read from other threads by the switch-to-front throttle.
     */
    private volatile long mLastSyncFailTime;
    public static IMSingleChatSyncManager getInstance(){
        return sInstance;
    }

    /**
     * Each call replaces the previous instance with a new one that has no work thread and a
     * cleared state.
     */
    public static void init(Context context, IXmBaseConnection connection, IIMXChatEventBus eventBus) {
        Log.d(TAG, "IMGroupSyncManager init");
        sInstance = new IMSingleChatSyncManager(context, connection, eventBus);
    }

    /**
     * Lets callers and the restart handler skip work once a sync has finished.
     */
    public synchronized boolean isSingleNewMsgSyncDone() {
        return mIsPrivateNewMsgSyncDone;
    }

    /**
     * Quitting the thread drops its queued runnables. Setting both fields to null lets the next
     * sync create a fresh thread through its null check.
     */
    private void closeGroupSyncThread() {
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }
    }

    /**
     * The handler is bound to the new thread's looper, so the sync steps posted from
     * syncSingleChatNewMsgInfos run off the main thread.
     */
    private void openGroupSyncThread() {
        mWorkThread = new HandlerThread("IMPrivateSyncManager");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * 检查单聊消息同步完成状态，如果没有完成，尝试重新发起同步
     */
    public void checkSingleSyncStatusGetNotify() {
        // Runs only while the connection is in front; the hasMessages check folds repeated
        // notifications into one queued restart.
        if (isSingleNewMsgSyncDone())
            return;
        if (mConnection != null && mConnection.isConnectionFront() && mMainHandler != null && !mMainHandler.hasMessages(MSG_RESTART_SYNC)) {
            mMainHandler.sendEmptyMessage(MSG_RESTART_SYNC);
            ImLogUtil.log("IM_Sync", "Retry Single Sync Because GetNotify!");
        }
    }

    /**
     * Works like checkSingleSyncStatusGetNotify, but is held back for RETRY_TIME_GAP after the
     * last failure.
     */
    public void checkSingleSyncStatusSwitchFront() {
        if (isSingleNewMsgSyncDone()) {
            return;
        }
        if (mConnection != null && mConnection.isConnectionFront()) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a failure at T and a call at T+30000 gives 30000 < 60000, so it returns; at
            // T+61000 it retries. If the clock now reads earlier than the failure time, the retry
            // goes ahead.
            if (currentTimeMillis > mLastSyncFailTime && currentTimeMillis - mLastSyncFailTime < RETRY_TIME_GAP) {
                return;
            }
            if (mMainHandler != null && !mMainHandler.hasMessages(MSG_RESTART_SYNC)) {
                mMainHandler.sendEmptyMessage(MSG_RESTART_SYNC);
                ImLogUtil.log("IM_Sync", "Retry Single Sync Because SwitchFront!");
            }
        }
    }

    /**
     * Entry point for a sync. It validates input, refuses to start while another sync runs, clears
     * the done flag, keeps the app key and uid for later retries, and hands the work to the sync
     * thread.
     */
    @Override
    public void syncSingleChatNewMsgInfos(String appKey, long myUid, boolean isForceSync) {
        if (TextUtils.isEmpty(appKey) || myUid <= 0) {
            return;
        }
        if (isInSyncProcessing)
            return;
        isInSyncProcessing = true;
        // The done flag is cleared before the network check, so a return for lack of network
        // leaves the sync not done and open to a later retry.
        mIsPrivateNewMsgSyncDone = false;

        if (mWorkThread == null) {
            openGroupSyncThread();
        }

        mAppId = appKey;
        mMyUid = myUid;

        // No network ends the attempt without a fail event, so mLastSyncFailTime is not updated.
        if (!DrameRoNetUtils.isNetworkAvaliable(mContext)) {
            Log.d(TAG, "Sync End Because NoNetwork!");
            isInSyncProcessing = false;
            return;
        }

        ImLogUtil.log("IM_Sync", "Start Single Sync Really!");
        //只是有消息就需要停止此种重试机制
        mMainHandler.removeMessages(MSG_RESTART_SYNC);

        //直接在单私聊对应的线程开始同步（无论是全量还是增量同步）
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first step decides between done, which needs no paging, and paging through
                // sessions.
                fetchAllSingleSessionList(new ISingleSyncReqCallback() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d(TAG, "fetchAllSingleSessionList Fail! ErrCode = " + errCode + ", ErrMsg = " + errMsg);
                        isInSyncProcessing = false;
                        mIsPrivateNewMsgSyncDone = false;
                        notifySingleNewMsgSyncFail();
                    }

                    @Override
                    public void onSuccess(boolean isSyncDone, List<SingleMessageData> allSessionList) {
                        // True when the server's messages were already saved by
                        // fetchAllSingleSessionList, or when it listed no sessions.
                        if (isSyncDone) {
                            mIsPrivateNewMsgSyncDone = true;
                            isInSyncProcessing = false;
                            notifySingleNewMsgSyncDone();

                        } else {
                            //获取本地各个会话最大的消息ID，便于增量更新
                            mSingleSessionMaxIdMap = XmIMDBUtils.getSingleSessionMaxIdMap(mContext);
                            // A null result from the database becomes an empty map, so every peer
                            // is requested with max id 0.
                            if (mSingleSessionMaxIdMap == null) {
                                mSingleSessionMaxIdMap = new HashMap<>();
                            }
                            // The list is non-empty here, because isSyncDone is false only when
                            // the server returned session data.
                            fetchNewSingleMsgs(allSessionList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a single sync request built from the highest local message id, then reports one of
     * three outcomes: failure, done, or a session list to page through.
     */
    @WorkerThread
    private void fetchAllSingleSessionList(final ISingleSyncReqCallback callBack) {
        // The same id keys the request in the connection and is carried in the request body.
        final long uniqueId = ImBaseUtils.getMsgUniqueId();
        long localMaxMsgId = XmIMDBUtils.getLocalMaxIMMessageId(mContext);
        SingleMessageSyncReq req = new SingleMessageSyncReq.Builder().localMsgId(localMaxMsgId).uniqueId(uniqueId).build();
        mConnection.sendIMRequest(uniqueId, req, new IRequestResultCallBack<SingleMessageSyncRsp>() {
            @Override
            public void onSuccess(@Nullable final SingleMessageSyncRsp rsp) {
                if (rsp == null) {
                    // A null response is reported as failure with code -100 and an empty message.
                    callBack.onFail(-100, "");
                    return;
                }
                if (rsp.resultCode != ResultCode.RESULT_CODE_OK.getValue()) {
                    callBack.onFail(rsp.resultCode, rsp.reason);
                    return;
                }

                // Messages sent directly are converted and saved on a database task. Both normal
                // completion and an exception report done with no list, so a save error still ends
                // the sync as done.
                if (rsp.msgList != null && !rsp.msgList.isEmpty()) {
                    new XmIMDBAsyncTask<Void>() {
                        @Override
                        protected void onPostException(Exception e) {
                            super.onPostException(e);
                            if (callBack != null) {
                                callBack.onSuccess(true, null);
                            }
                        }

                        @Override
                        protected Void doInBackground() {
                            handleSingleNewMsgListRsp(rsp.msgList);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (callBack != null) {
                                callBack.onSuccess(true, null);
                            }
                        }
                    }.execute();

                } else {
                    boolean isSyncDone = false;
                    List<SingleMessageData> curSingleSessionList = null;
                    // An empty session list means there is nothing left to fetch.
                    if (rsp.userDataList == null || rsp.userDataList.isEmpty()) {
                        isSyncDone = true;
                    } else {
                        isSyncDone = false;
                        curSingleSessionList = rsp.userDataList;
                    }
                    if (callBack != null) {
                        callBack.onSuccess(isSyncDone, curSingleSessionList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (callBack != null) {
                    callBack.onFail(errCode, message);
                }
            }
        });
    }

    /**
     * The event is posted to the main thread, while the log line runs at once on the calling
     * thread.
     */
    private void notifySingleNewMsgSyncDone() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.notifySingleMsgSyncDone();
            }
        });
        ImLogUtil.log("IM_Sync", "Single Sync Success!");
    }

    /**
     * Strong-notify messages found during conversion are handed to the event bus on the main
     * thread.
     */
    private void notifyGetNotifyMsgs(List<IMMessage> notifyMsgs) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.reportGetNotifyMsg(notifyMsgs);
            }
        });
        ImLogUtil.log("IM_Sync", "Get Strong Notify Msg!");
    }

    private void notifySingleNewMsgSyncFail() {
        // The failure time is recorded before posting, so the switch-to-front throttle sees it at
        // once.
        mLastSyncFailTime = System.currentTimeMillis();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.notifySingleMsgSyncFail();
            }
        });
        ImLogUtil.log("IM_Sync", "Single Sync Fail!");
    }

    private void fetchNewSingleMsgs(List<SingleMessageData> allSessionList) {
        List<SingleMessage> outputList = new ArrayList<>();
        // Ceiling division; for 45 sessions, (45 + 19) / 20 = 3 pages covering indexes 0-19, 20-39
        // and 40-44.
        int partCnt = (allSessionList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        // outputList is shared by every page request and gathers all pulled messages until the
        // final page calls back.
        fetchSubSingleListNewMsgs(partCnt, PAGE_SIZE, 0, allSessionList, outputList, new IRequestResultCallBack<List<SingleMessage>>() {
            @Override
            public void onSuccess(@Nullable List<SingleMessage> messageList) {
                // Gaps are computed from the grouped messages before conversion and saving.
                Map<Long, List<SingleMessage>> msgsMap = allocMsgListToSessions(messageList);
                //更新会话对应的空洞信息
                updateSingleMsgEmptyHoles(msgsMap);
                SingleMsgsConvertResult singleMsgsConvertResult = ImProtoParser.convertToRes(messageList, mMyUid);
                // Notify messages are only checked when there are common messages to save.
                if (singleMsgsConvertResult != null && singleMsgsConvertResult.commonMessageList != null && !singleMsgsConvertResult.commonMessageList.isEmpty()) {
                    XmIMDBUtils.saveOrUpdateIMMessageList(mContext, singleMsgsConvertResult.commonMessageList);
                    if (singleMsgsConvertResult.notifyMessageList != null && !singleMsgsConvertResult.notifyMessageList.isEmpty()) {
                        notifyGetNotifyMsgs(singleMsgsConvertResult.notifyMessageList);
                    }
                }
                // The sync is marked done even when the pull produced nothing to save.
                mIsPrivateNewMsgSyncDone = true;
                //通知消息同步完成
                isInSyncProcessing = false;
                notifySingleNewMsgSyncDone();
            }

            @Override
            public void onFail(int errCode, String message) {
                Log.d(TAG, "fetchSubSingleListNewMsgs Fail! ErrCode=" + errCode + ",ErrMsg=" + message);
                mIsPrivateNewMsgSyncDone = false;
                isInSyncProcessing = false;
                notifySingleNewMsgSyncFail();
            }
        });
    }

    /**
     * Requests one page of sessions and, after a successful response, calls itself for the next
     * page, so requests are strictly sequential.
     */
    private void fetchSubSingleListNewMsgs(final int partCnt, final int pageSize, final int curPageIndex, final List<SingleMessageData> allSessionList, final List<SingleMessage> outputList, final IRequestResultCallBack<List<SingleMessage>> callBack) {
        //每次取20个，需要分页
        int startIndex = curPageIndex * PAGE_SIZE;
        int endIndex = startIndex + PAGE_SIZE;
        // The end index is clamped to the list size; page 2 of 45 sessions takes subList(40, 45).
        List<SingleMessageData> curPageSessionList = allSessionList.subList(startIndex, endIndex > allSessionList.size() ? allSessionList.size() : endIndex);
        List<SingleMessageData> singleMsgDataList = new ArrayList<>(curPageSessionList.size());
        long singleMaxId;
        for (SingleMessageData singleSession : curPageSessionList) {
            // A peer with no local session is sent max id 0.
            SimpleSingleSessionInfo msgInfoIn = mSingleSessionMaxIdMap.get(singleSession.peerId);
            if (msgInfoIn == null) {
                singleMaxId = 0;
            } else {
                singleMaxId = msgInfoIn.localMaxMsgId;
            }
            singleMsgDataList.add(new SingleMessageData.Builder().peerId(singleSession.peerId).maxMsgId(singleMaxId).build());
        }

        // Each page gets its own unique id for matching the request to its response.
        final long uniqueId = ImBaseUtils.getMsgUniqueId();
        NewSingleMessageBatchReq req = new NewSingleMessageBatchReq.Builder().localDataList(singleMsgDataList).msgCnt((long) MAX_MSGCNT_SYNC_ONELOAD).uniqueId(uniqueId).build();
        mConnection.sendIMRequest(uniqueId, req, new IRequestResultCallBack<NewSingleMessageBatchRsp>() {
            @Override
            public void onSuccess(@Nullable NewSingleMessageBatchRsp rsp) {
                if (rsp == null) {
                    callBack.onFail(-100, "");
                    return;
                }
                if (rsp.resultCode != ResultCode.RESULT_CODE_OK.getValue()) {
                    callBack.onFail(rsp.resultCode, rsp.reason);
                    return;
                }
                outputList.addAll(rsp.msgList);
                // The page with index partCnt - 1 is the last one and ends the chain; any earlier
                // page recurses from inside this response callback.
                if (curPageIndex == partCnt - 1) {
                    //请求结束，完成回调
                    if (callBack != null) {
                        callBack.onSuccess(outputList);
                    }
                } else {
                    fetchSubSingleListNewMsgs(partCnt, pageSize, curPageIndex + 1, allSessionList, outputList, callBack);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (callBack != null) {
                    callBack.onFail(errCode, message);
                }
            }
        });
    }

    /**
     * Runs inside the database task's background step and converts, saves and reports notify
     * messages the same way as the paged path.
     */
    private void handleSingleNewMsgListRsp(List<SingleMessage> msgList) {
        SingleMsgsConvertResult singleMsgsConvertResult = ImProtoParser.convertToRes(msgList, mMyUid);
        if (singleMsgsConvertResult != null && singleMsgsConvertResult.commonMessageList != null && !singleMsgsConvertResult.commonMessageList.isEmpty()) {
            XmIMDBUtils.saveOrUpdateIMMessageList(mContext, singleMsgsConvertResult.commonMessageList);
            if (singleMsgsConvertResult.notifyMessageList != null && !singleMsgsConvertResult.notifyMessageList.isEmpty()) {
                notifyGetNotifyMsgs(singleMsgsConvertResult.notifyMessageList);
            }
        }
    }

    /**
     * Groups messages by the other party: the receiver when the current user sent the message,
     * otherwise the sender. For example, with uid 7, both 7→9 and 9→7 are grouped under 9.
     * Response order is kept within each list.
     */
    private Map<Long, List<SingleMessage>> allocMsgListToSessions(List<SingleMessage> totalMsgList) {
        Map<Long, List<SingleMessage>> dataMap = new HashMap<>();
        for (SingleMessage singleMsg : totalMsgList) {
            long uid;
            if (singleMsg.senderId == mMyUid) {
                uid = singleMsg.receiverId;
            } else {
                uid = singleMsg.senderId;
            }
            // The first message for a peer creates its list; later messages are appended to it.
            if (!dataMap.keySet().contains(uid)) {
                List<SingleMessage> singleMsgList = new ArrayList<>();
                singleMsgList.add(singleMsg);
                dataMap.put(uid, singleMsgList);
            } else {
                List<SingleMessage> singleMsgList = dataMap.get(uid);
                if (singleMsgList != null) {
                    singleMsgList.add(singleMsg);
                }
            }
        }
        return dataMap;
    }

    /**
     * Records a gap for any session whose pulled batch hit the request limit without continuing
     * from the local max id. The first and last messages of each batch are taken as its lowest and
     * highest ids.
     */
    private void updateSingleMsgEmptyHoles(Map<Long, List<SingleMessage>> msgsMap) {
        Set<Long> keySet = msgsMap.keySet();
        for (long uid : keySet) {
            List<SingleMessage> singleMsgs = msgsMap.get(uid);
            SimpleSingleSessionInfo sessionInfo = mSingleSessionMaxIdMap.get(uid);
            if (singleMsgs != null && sessionInfo != null) {
                long maxId = sessionInfo.localMaxMsgId;

                // A session with no stored messages has nothing to be discontinuous with.
                if (maxId <= 0) {
                    continue;
                }
                long minIdInThisPullList = UnBoxUtil.unBoxValueSafely(singleMsgs.get(0).msgId);
                long maxIdInThisPullList = UnBoxUtil.unBoxValueSafely(singleMsgs.get(singleMsgs.size() - 1).msgId);

                //拉取数量达到上限且与本地最大ID不连续，说明存在空洞
                if (singleMsgs.size() >= 100 && maxId + 1 < minIdInThisPullList) {
                    // A null result means no gap is stored yet for this session, so a new one is
                    // saved.
                    List<Long> savedRange = XmIMDBUtils.getEmptyHoleInfoInSession(mContext, uid, 1);
                    if (savedRange == null) {
                        //说明数据库里没有任何空洞信息，直接组装然后存库
                        XmIMDBUtils.saveEmptyHoleInfoInSession(mContext, uid, 1, maxId, minIdInThisPullList);
                    } else {
                        // An existing gap is overwritten by the new range. The stored range's
                        // first value is read before this update and used as the cutoff for the
                        // delete that follows.
                        XmIMDBUtils.updateEmptyHoleInfoInSession(mContext, uid, 1, maxId, minIdInThisPullList);
                        //删除旧空洞起点之前的会话消息
                        XmIMDBUtils.deletSessionMsgBeforePoint(mContext, uid, 1, savedRange.get(0));
                    }
                }
            }
        }
    }

}
