/*
 * Turns incoming protocol messages into local message updates: system messages go straight to the
 * receive listeners, while notifications about new single, discussion-group and advanced-group
 * messages become pull tasks. Each task is keyed by an index, merged with any pending task under
 * the same key, and run one at a time from a deque on the main-looper handler. A run pulls new
 * messages from the network from a starting id, saves them through an async database task and then
 * hands them to listeners. Notifications that arrive before the matching initial sync has finished
 * are parked in a wait map, and the sync-done callbacks move them into the run queue.
 * endNotifyProcess must be reached on every path of a run, success or failure, because it clears
 * the processing flag and schedules the next task.
 */
package com.ximalaya.ting.android.im.xchat.manager.dispatcher.impl;

import IMC.Base.Model.NotificationType;
import IMC.Base.Model.ResultCode;
import IMC.Base.Notification;
import IMC.Base.SystemMessage;
import IMC.Chat.NewSingleMessageRsp;
import IMC.Group.GroupMessage;
import IMC.Group.NewDiscussionMessageRsp;
import IMC.Group.NewGroupMessageRsp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xchat.DrameRoService;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveNotifyMsgListener;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.dispatcher.IMessageDispatcherManager;
import com.ximalaya.ting.android.im.xchat.manager.group.impl.IMGroupSyncManager;
import com.ximalaya.ting.android.im.xchat.manager.single.impl.IMSingleChatSyncManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.single.SingleMsgsConvertResult;
import com.ximalaya.ting.android.im.xchat.net.message.INetMessageManager;
import com.ximalaya.ting.android.im.xchat.net.message.impl.NetMessageManagerImpl;
import com.ximalaya.ting.android.im.xchat.parser.ImMessageParserAdapter;
import com.ximalaya.ting.android.im.xchat.parser.ImProtoParser;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分发收到的通知和系统消息
 *
 */
public class MessageDispatcherManagerImpl implements IMessageDispatcherManager,
        IIMXChatEventBus.IGroupSyncInfoChangeCallback,
        IIMXChatEventBus.ISingleSyncInfoChangeCallback {
    public static final String TAG = "NotifyProcess" ;
    /**
     * Task kinds stored in NotifyTaskInfo.notifyType; the runnable branches on them, and 0 means
     * the notification type was not recognised.
     */
    public static final int TYPE_PRIVATE_CHAT = 1;
    public static final int TYPE_DISCUSS_GROUP = 2;
    public static final int TYPE_ADVANCE_GROUP = 3;
    /**
     * Fixed negative keys for the shared private-chat and discussion-group tasks; advanced groups
     * are keyed by their positive group id (ids of 0 or less are rejected), so the keys cannot
     * collide.
     */
    public static final long INDEX_PRIVATE_CHAT = -1;
    public static final long INDEX_DISCUSS_GROUP = -2;
    /**
     * Only commands starting with this prefix are dispatched; any other command is dropped.
     */
    private static final String PROTO_PREFIX_IMC = "IMC";
    private INetMessageManager mNetMessageManager;
    private List<IOnReceiveMessageListener> mReceiveMessageListeners;
    private List<IOnReceiveNotifyMsgListener> mReceiveNotifyMsgListeners;
    private Handler mHandler;
    private IIMXChatEventBus mEventBus;

    /**
     * Pending runnable tasks by index; a later notification for a key still in here widens that
     * entry's id range instead of queueing a second task.
     */
    private ConcurrentHashMap<Long, NotifyTaskInfo> mNotifyMaxIdMap = new ConcurrentHashMap<>();
    /**
     * Keys of the tasks in mNotifyMaxIdMap in arrival order; a key is appended only when its map
     * entry is created, and both are removed together when the task starts.
     */
    private LinkedBlockingDeque<Long> mNotifyTaskDeque = new LinkedBlockingDeque<>();
    /**
     * True while a pull for one task is in flight, so the runnable starts at most one task until
     * endNotifyProcess clears it.
     */
    private AtomicBoolean isProcessing = new AtomicBoolean(false);
    /**
     * Tasks parked until the initial sync for their kind reports done, keyed the same way as
     * mNotifyMaxIdMap.
     */
    private ConcurrentHashMap<Long, NotifyTaskInfo> mWaitSyncTaskMap = new ConcurrentHashMap<>();
    private Context mAppContext;

    /**
     * Set by the single-chat sync-done callback and consumed by the next private pull, which
     * passes it on as the first-pull flag.
     */
    private volatile boolean isFirstSingleNotifyAfterSync = false;

    public MessageDispatcherManagerImpl(Context appContext,
                                        IXmBaseConnection xmBaseConnection,
                                        List<IOnReceiveMessageListener> receiveMessageListeners,
                                        List<IOnReceiveNotifyMsgListener> receiveNotifyMsgListeners,
                                        ImMessageParserAdapter messageParserAdapter,
                                        IIMXChatEventBus eventBus) {
        mAppContext = appContext;
        mNetMessageManager = new NetMessageManagerImpl(xmBaseConnection, messageParserAdapter);
        mReceiveMessageListeners = receiveMessageListeners;
        mReceiveNotifyMsgListeners = receiveNotifyMsgListeners;
        // Posts to the main looper, so the task runnable and everything it starts begin on the
        // main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mEventBus = eventBus;
        // Registers for both sync-done callbacks, which release the tasks parked in
        // mWaitSyncTaskMap.
        mEventBus.registerIMGroupMsgSyncListener(this);
        mEventBus.registerIMSingleSyncListener(this);
    }

    /**
     * 调用主动获取到的消息叫做Command
     * 接收到的通知类型消息叫做Notify
     *
     * @param message
     * @param command
     * @param ownerUid
     */
    @Override
    public void dispatchMessage(Message message, String command, long ownerUid) {
        // A null message or empty command is ignored without any callback.
        if (message == null || TextUtils.isEmpty(command)) {
            return;
        }
        if (!command.startsWith(PROTO_PREFIX_IMC)) {
            return;
        }

        // Notifications only queue a pull; the messages themselves arrive later in the pull
        // response. Other message types are ignored.
        if (message instanceof Notification) {
            putNotifytaskIntoDeque((Notification) message, ownerUid);
        } else if (message instanceof SystemMessage) {
            dispatchSystemMessage((SystemMessage) message);
        }
    }


    private Runnable ProcessNotifyTaskRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing while a task is in flight; endNotifyProcess reposts this runnable when
            // that task ends, so queued keys are picked up then.
            if (!isProcessing.get()) {
                if (!mNotifyTaskDeque.isEmpty()) {
                    isProcessing.set(true);
                    if (mNotifyTaskDeque.getFirst() != null) {
                        long poll = mNotifyTaskDeque.removeFirst();
                        // Removing the map entry here means a notification arriving during this
                        // pull creates a fresh entry and a new task rather than changing the one
                        // in flight.
                        NotifyTaskInfo notifyTaskInfo = mNotifyMaxIdMap.remove(poll);
                        if (notifyTaskInfo != null) {
                            if (notifyTaskInfo.notifyType == TYPE_PRIVATE_CHAT) {
                                handlePrivateNotifyTask(notifyTaskInfo);
                            } else if (notifyTaskInfo.notifyType == TYPE_DISCUSS_GROUP) {
                                handleDiscussGroupNotifyTask(notifyTaskInfo);
                            } else if (notifyTaskInfo.notifyType == TYPE_ADVANCE_GROUP) {
                                handleAdvanceGroupNotifyTask(notifyTaskInfo);
                            } else {
                                // Every branch that starts no pull calls endNotifyProcess,
                                // otherwise isProcessing would stay true and the queue would
                                // stall.
                                endNotifyProcess();
                            }

                        } else {
                            endNotifyProcess();
                        }
                    } else {
                        endNotifyProcess();
                    }
                }
            }
        }
    };

    /**
     * 收到消息的通知
     *
     * @param notification
     * @param ownerUid
     */
    private synchronized void putNotifytaskIntoDeque(Notification notification, long ownerUid) {
        // Snapshot taken before adding: the runnable is posted only when the deque was empty,
        // since a non-empty deque is drained by the reposts in endNotifyProcess.
        boolean isEmpty = mNotifyTaskDeque.isEmpty();
        long index = 0l;
        long maxId = 0l;
        long minId = 0l;
        long groupId = 0l;
        int notifyType = 0;
        // For a single-chat notification the message id becomes both ends of the range; an id of 0
        // or less becomes Long.MAX_VALUE, so the later minimum against the local max id still
        // yields a usable start.
        if (notification.notiType == NotificationType.NOTIFICATION_TYPE_SINGLEMESSAGE.getValue()) {
            index = INDEX_PRIVATE_CHAT;
            notifyType = TYPE_PRIVATE_CHAT;
            maxId = UnBoxUtil.unBoxValueSafely(notification.msgId);
            if (maxId <= 0) {
                maxId = Long.MAX_VALUE;
            }
            minId = maxId;
            // If the single-chat sync is not done yet, the task is parked and the sync manager is
            // asked to check its status; the notification is not queued for running.
            if (IMSingleChatSyncManager.getInstance().isSingleNewMsgSyncDone()) {
                Log.d(TAG , "S1 Get Private Notify!");
            } else {
                NotifyTaskInfo notifyTaskInfo = new NotifyTaskInfo();
                notifyTaskInfo.index = index;
                notifyTaskInfo.notifyType = notifyType;
                notifyTaskInfo.ownerUid = ownerUid;
                notifyTaskInfo.maxId = maxId;
                notifyTaskInfo.minId = minId;
                addTaskToWaitQueue(notifyTaskInfo);
                IMSingleChatSyncManager.getInstance().checkSingleSyncStatusGetNotify();
                Log.d(TAG , "Single Msg Sync Not Done!");
                return;
            }
        } else if (notification.notiType == NotificationType.NOTIFICATION_TYPE_GROUPMESSAGE.getValue()) {
            // Group notifications need a positive message id and group id, and a subType that maps
            // to a known group type, or they are dropped.
            groupId = notification.receiverId;
            IMGroupConsts.IMGroupType imGroupType = IMGroupConsts.IMGroupType.getEnumType(notification.subType);
            if (UnBoxUtil.unBoxValueSafely(notification.msgId) <= 0 || groupId <= 0) {
                return;
            }
            if (imGroupType == null) {
                //没有指定高级群或者讨论组
                return;
            }
            // All discussion groups share the single key INDEX_DISCUSS_GROUP, so notifications for
            // different discussion groups merge into one task that pulls every discussion message.
            if (imGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION) {
                Log.d(TAG , "S1 Get Discuss Group Notify!");
                index = INDEX_DISCUSS_GROUP;
                notifyType = TYPE_DISCUSS_GROUP;
                maxId = UnBoxUtil.unBoxValueSafely(notification.msgId);
                if (maxId <= 0) {
                    maxId = Long.MAX_VALUE;
                }
                minId = maxId;
                // The empty branch means sync is done, so control falls through to the queueing
                // code below.
                if (IMGroupSyncManager.getInstance().isDiscussGroupNewMsgSyncDone()) {
                } else {
                    NotifyTaskInfo notifyTaskInfo = new NotifyTaskInfo();
                    notifyTaskInfo.index = index;
                    notifyTaskInfo.notifyType = notifyType;
                    notifyTaskInfo.ownerUid = ownerUid;
                    notifyTaskInfo.maxId = maxId;
                    notifyTaskInfo.minId = minId;
                    notifyTaskInfo.groupId = groupId;
                    addTaskToWaitQueue(notifyTaskInfo);
                    IMGroupSyncManager.getInstance().checkGroupSyncStatusGetNotify();
                    Log.d(TAG , "DiscussGroup Msg Sync Not Done!");
                    return;
                }
            } else if (imGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED) {
                Log.d(TAG , "S1 Get Advance Group Notify!");
                maxId = UnBoxUtil.unBoxValueSafely(notification.msgId);
                notifyType = TYPE_ADVANCE_GROUP;
                // Advanced groups are keyed by group id, giving one task per group.
                index = groupId;
                if (maxId <= 0) {
                    maxId = Long.MAX_VALUE;
                }
                minId = maxId;
                if (IMGroupSyncManager.getInstance().isAdvanceGroupNewMsgSyncDone()) {
                } else {
                    NotifyTaskInfo notifyTaskInfo = new NotifyTaskInfo();
                    notifyTaskInfo.index = index;
                    notifyTaskInfo.notifyType = notifyType;
                    notifyTaskInfo.ownerUid = ownerUid;
                    notifyTaskInfo.maxId = maxId;
                    notifyTaskInfo.minId = minId;
                    notifyTaskInfo.groupId = groupId;
                    addTaskToWaitQueue(notifyTaskInfo);
                    IMGroupSyncManager.getInstance().checkGroupSyncStatusGetNotify();
                    Log.d(TAG , "AdvanceGroup Msg Sync Not Done!");
                    return;
                }
            }
        }
        // Catches an unknown notification type, which leaves index and notifyType at 0.
        if (index == 0 || notifyType == 0 || maxId == 0) {
            return;
        }
        boolean addNotifyTaskSuccess = false;
        // Merging widens the range: a pending task with maxId 100 and minId 100 that gets a
        // notification for id 105 ends with maxId 105 and minId 100.
        NotifyTaskInfo oldNotifyMaxId = mNotifyMaxIdMap.get(index);
        if (oldNotifyMaxId != null) {
            if (maxId > oldNotifyMaxId.maxId) {
                oldNotifyMaxId.maxId = maxId;
            }
            if (minId < oldNotifyMaxId.minId) {
                oldNotifyMaxId.minId = minId;
            }
            Log.d(TAG , "S2 Update Old Notify Task MaxId!");
        } else {
            // maxId is never 0 here after the check above, so a missing entry always creates a new
            // task and appends its key.
            if (maxId > 0) {
                NotifyTaskInfo notifyTaskInfo = new NotifyTaskInfo();
                notifyTaskInfo.index = index;
                notifyTaskInfo.notifyType = notifyType;
                notifyTaskInfo.ownerUid = ownerUid;
                notifyTaskInfo.maxId = maxId;
                notifyTaskInfo.minId = minId;
                notifyTaskInfo.groupId = groupId;
                mNotifyMaxIdMap.put(index, notifyTaskInfo);
                mNotifyTaskDeque.addLast(index);
                addNotifyTaskSuccess = true;
                Log.d(TAG , "S2 Add New Noftify Task Into Queue!");
            }
        }

        if (isEmpty && addNotifyTaskSuccess &&
                mHandler != null) {
            // Removing first keeps at most one pending post of the runnable.
            mHandler.removeCallbacks(ProcessNotifyTaskRunnable);
            mHandler.post(ProcessNotifyTaskRunnable);
        }
    }

    private void addTaskToWaitQueue(NotifyTaskInfo waitNotifyTaskInfo) {
        // Merging into a parked task only raises maxId; minId stays that of the first parked
        // notification.
        NotifyTaskInfo oldNotifyTaskInfo = mWaitSyncTaskMap.get(waitNotifyTaskInfo.index);
        if (oldNotifyTaskInfo != null) {
            if (waitNotifyTaskInfo.maxId > oldNotifyTaskInfo.maxId) {
                oldNotifyTaskInfo.maxId = waitNotifyTaskInfo.maxId;
            }
        } else {
            mWaitSyncTaskMap.put(waitNotifyTaskInfo.index, waitNotifyTaskInfo);
        }
    }

    /**
     * Same merge-and-queue logic as putNotifytaskIntoDeque for a task released from the wait map,
     * except that an existing entry gets only its maxId raised.
     */
    private void addTaskToRunNotifyQueue(NotifyTaskInfo notifyTaskInfo) {
        boolean isEmpty = mNotifyTaskDeque.isEmpty();
        boolean addNotifyTaskSuccess = false;
        NotifyTaskInfo oldNotifyMaxId = mNotifyMaxIdMap.get(notifyTaskInfo.index);
        if (oldNotifyMaxId != null) {
            if (notifyTaskInfo.maxId > oldNotifyMaxId.maxId) {
                oldNotifyMaxId.maxId = notifyTaskInfo.maxId;
            }
        } else {
            if (notifyTaskInfo.maxId > 0) {
                mNotifyMaxIdMap.put(notifyTaskInfo.index, notifyTaskInfo);
                mNotifyTaskDeque.addLast(notifyTaskInfo.index);
                addNotifyTaskSuccess = true;
            }
        }

        if (isEmpty && addNotifyTaskSuccess &&
                mHandler != null) {
            mHandler.removeCallbacks(ProcessNotifyTaskRunnable);
            mHandler.post(ProcessNotifyTaskRunnable);
        }
    }

    private synchronized void endNotifyProcess() {
        // Clears the flag before reposting, so the reposted runnable can start the next key in the
        // deque.
        isProcessing.set(false);
        if (mHandler != null && !mNotifyTaskDeque.isEmpty()) {
            mHandler.removeCallbacks(ProcessNotifyTaskRunnable);
            mHandler.post(ProcessNotifyTaskRunnable);
        }
    }


    private void handlePrivateNotifyTask(NotifyTaskInfo notifyTaskInfo) {
        // Read and clear together, so only the first private pull after a single-chat sync passes
        // true.
        boolean isFirstPull = isFirstSingleNotifyAfterSync;
        isFirstSingleNotifyAfterSync = false;
        long localMsgId = XmIMDBUtils.getLocalMaxIMMessageId(mAppContext);
        // Starts the pull at the lower of the notified id and the local max message id: with minId
        // 105 and local max 98 the pull starts from 98, covering messages missed before the
        // notification.
        long handelMinId = notifyTaskInfo.minId;
        if (handelMinId > localMsgId) {
            handelMinId = localMsgId;
        }
        mNetMessageManager.pullAllNewSingleMessage(notifyTaskInfo.ownerUid, handelMinId, isFirstPull,
                new IRequestResultCallBack<NewSingleMessageRsp>() {
                    @Override
                    public void onFail(int errno, String message) {
                        endNotifyProcess();
                    }

                    @Override
                    public void onSuccess(@Nullable NewSingleMessageRsp newSingleMessageRsp) {
                        // The task is not ended here; handleNewSingleMessageRsp ends it on every
                        // path.
                        handleNewSingleMessageRsp(newSingleMessageRsp, notifyTaskInfo.ownerUid);
                    }
                });
    }

    /**
     * 通知任务
     */
    static class NotifyTaskInfo {
        /**
         * Queue key: INDEX_PRIVATE_CHAT, INDEX_DISCUSS_GROUP or the advanced group's id.
         */
        public long index;
        public int notifyType;
        public long ownerUid;
        /**
         * Highest and lowest notified message ids merged into this task; minId sets where the pull
         * starts.
         */
        public long maxId;
        public long minId;
        public long groupId;
    }

    private void handleDiscussGroupNotifyTask(NotifyTaskInfo notifyTaskInfo) {
        // The local high mark for discussion groups is the larger of the stored max message id and
        // the recorded delete max id, so the pull does not start below messages already deleted
        // locally.
        long localMsgId = XmIMDBUtils.getLocalMaxMsgIdOfOneGroupType(
                mAppContext, IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
        long deleteMsgId = XmIMDBUtils.getGpDeleteMaxMsgIdOfOneGroupType(mAppContext,  IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
        if (deleteMsgId > localMsgId) {
            localMsgId = deleteMsgId;
        }
        long handelMinId = notifyTaskInfo.minId;
        if (handelMinId > localMsgId) {
            handelMinId = localMsgId;
        }
        // Stores the group as normal before pulling, taking the group id from the task, which is
        // the last notification that created it.
        IMGroupInfo imGroupInfo = new IMGroupInfo();
        imGroupInfo.mGroupId = notifyTaskInfo.groupId;
        imGroupInfo.mGroupType = IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION;
        imGroupInfo.mGroupStatus = IMGroupConsts.IMGroupStatus.NORMAL;
        XmIMDBUtils.saveOrUpdateGroupInfoList(mAppContext, Arrays.asList(imGroupInfo));
        // One request pulls new messages across all discussion groups from handelMinId; a null
        // response ends the task.
        mNetMessageManager.pullAllNewGroupMsgOfDiscuss(handelMinId, new IRequestResultCallBack<NewDiscussionMessageRsp>() {
            @Override
            public void onFail(int errno, String message) {
                endNotifyProcess();
            }

            @Override
            public void onSuccess(@Nullable NewDiscussionMessageRsp rsp) {
                if (rsp != null) {
                    handleNewGroupMessageRsp(UnBoxUtil.unBoxValueSafely(rsp.resultCode), rsp.msgList, notifyTaskInfo);
                } else {
                    endNotifyProcess();
                }
            }
        });
    }


    private void handleAdvanceGroupNotifyTask(NotifyTaskInfo notifyTaskInfo) {
        // The per-group high mark is the larger of the stored max message id and the delete max
        // id.
        long localMsgId = XmIMDBUtils.getLocalMaxMsgIdOfOneGroup(mAppContext, notifyTaskInfo.groupId);
        long deleteMsgId = XmIMDBUtils.checkGroupDeleteMaxMsgId(mAppContext, notifyTaskInfo.groupId);
        if (deleteMsgId > localMsgId) {
            localMsgId = deleteMsgId;
        }
        // With no local data for the group, the start falls back to the notified range: minId 50
        // and maxId 60 give 50, while minId and maxId both 50 give maxId minus 1, which is 49.
        if (localMsgId <= 0l) {
            if (notifyTaskInfo.minId > 0 && (notifyTaskInfo.maxId > notifyTaskInfo.minId)) {
                localMsgId = notifyTaskInfo.minId;
            } else {
                localMsgId = notifyTaskInfo.maxId - 1;
            }
        }
        // The pull then starts at the lower of minId and that high mark.
        long handelMinId = notifyTaskInfo.minId;
        if (handelMinId > localMsgId) {
            handelMinId = localMsgId;
        }
        IMGroupInfo imGroupInfo = new IMGroupInfo();
        imGroupInfo.mGroupId = notifyTaskInfo.groupId;
        imGroupInfo.mGroupType = IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED;
        imGroupInfo.mGroupStatus = IMGroupConsts.IMGroupStatus.NORMAL;
        // Saves the group as a normal advanced group before the pull for this single group.
        XmIMDBUtils.saveOrUpdateGroupInfoList(mAppContext, Arrays.asList(imGroupInfo));
        mNetMessageManager.pullAllNewGroupMsgInOneGroup(handelMinId, notifyTaskInfo.groupId,
                IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED,
                new IRequestResultCallBack<NewGroupMessageRsp>() {
                    @Override
                    public void onFail(int errno, String message) {
                        endNotifyProcess();
                    }

                    @Override
                    public void onSuccess(@Nullable NewGroupMessageRsp rsp) {
                        if (rsp != null) {
                            handleNewGroupMessageRsp(UnBoxUtil.unBoxValueSafely(rsp.resultCode), rsp.msgList, notifyTaskInfo);
                        } else {
                            endNotifyProcess();
                        }
                    }
                });
    }

    private void dispatchSystemMessage(SystemMessage systemMessage) {
        // Calls each receive listener on the calling thread; this path does not touch the task
        // queue or database.
        if (mReceiveMessageListeners != null && !mReceiveMessageListeners.isEmpty()) {
            for (IOnReceiveMessageListener listener : mReceiveMessageListeners) {
                listener.onReceiveSystemMsg(systemMessage);
            }
        }
    }

    private void handleNewSingleMessageRsp(NewSingleMessageRsp newSingleMessageRsp, long ownerUid) {
        // Only an OK result code with a non-empty list of converted common messages goes on to
        // save and dispatch; every other case ends the task at once.
        if (newSingleMessageRsp != null &&
                UnBoxUtil.unBoxValueSafely(newSingleMessageRsp.resultCode) == ResultCode.RESULT_CODE_OK.getValue()) {
            final SingleMsgsConvertResult singleMsgsConvertResult = ImProtoParser.convertToRes(newSingleMessageRsp.msgList, ownerUid);
            if (singleMsgsConvertResult == null ||
                    singleMsgsConvertResult.commonMessageList == null ||
                    singleMsgsConvertResult.commonMessageList.isEmpty()) {
                endNotifyProcess();
                return;
            }
            // The save runs in doInBackground; on an exception the task is still ended, so the
            // queue keeps moving.
            new XmIMDBAsyncTask<Void>() {
                @Override
                protected void onPostException(Exception e) {
                    super.onPostException(e);
                    endNotifyProcess();
                }

                @Override
                protected Void doInBackground() {
                    //数据库操作
                    saveReceivedNewSingleMessage(singleMsgsConvertResult.commonMessageList);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Ends the task before dispatching, so a listener that throws cannot leave
                    // isProcessing set.
                    endNotifyProcess();
                    dispatchReceivedNewSingleMessage(singleMsgsConvertResult.commonMessageList, ownerUid);
                    // Messages the converter placed in the notify list are not saved here; they
                    // are only handed to the notify listeners.
                    if (singleMsgsConvertResult.notifyMessageList != null &&
                            !singleMsgsConvertResult.notifyMessageList.isEmpty()) {
                        dispatchReceivedNewNotifyMessage(singleMsgsConvertResult.notifyMessageList);
                    }
                }
            }.execute();

        } else {
            endNotifyProcess();
        }
    }

    private void handleNewGroupMessageRsp(int resultCode, final List<GroupMessage> msgList,
                                          NotifyTaskInfo notifyTaskInfo) {
        // On an OK result the group messages are converted with the owner uid, saved in the
        // background, and then handed to listeners; any other code only ends the task.
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            final List<IMMessage> newMessageList =
                    ImProtoParser.convertGroupMsgList(msgList, notifyTaskInfo.ownerUid);
            new XmIMDBAsyncTask<Void>() {
                @Override
                protected void onPostException(Exception e) {
                    super.onPostException(e);
                    endNotifyProcess();
                }

                @Override
                protected Void doInBackground() {
                    //数据库操作
                    if (notifyTaskInfo.notifyType == TYPE_ADVANCE_GROUP) {
                        updateGroupMsgEmptyHoles(notifyTaskInfo.groupId, msgList);
                    }
                    // Group messages go through the same save path as single messages, which also
                    // raises session refresh events.
                    saveReceivedNewSingleMessage(newMessageList);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    endNotifyProcess();
                    dispatchReceivedNewGroupMessage(newMessageList, notifyTaskInfo.ownerUid);
                }
            }.execute();
        } else {
            endNotifyProcess();
        }
    }

    /**
     * 打入数据库
     *
     * @param newMessageList
     */
    private void saveReceivedNewSingleMessage(List<IMMessage> newMessageList) {
        // Saves the list and then raises session refresh events for the sessions it touched; a
        // null or empty list does nothing.
        if (newMessageList != null && !newMessageList.isEmpty()) {
            XmIMDBUtils.saveOrUpdateIMMessageList(mAppContext, newMessageList);
            dispatchMsgListSessionUpdate(newMessageList);
        }
    }

    /**
     * 打入空洞
     * @param groupId
     * @param msgList
     */
    private void updateGroupMsgEmptyHoles(long groupId, List<GroupMessage> msgList) {
        // Read before the new batch is stored, so it is the highest id held locally before this
        // pull.
        long localMaxId = XmIMDBUtils.getLocalMaxMsgIdOfOneGroup(mAppContext, groupId);
        if (msgList != null && !msgList.isEmpty()) {
            // With no local messages for the group there is no gap to record.
            if (localMaxId <= 0) {
                //以前如果没有消息说明本地没有这个高级群的数据，不需要考虑空洞
            } else {
                UnBoxUtil.unBoxValueSafely(msgList.get(0).msgId);
                long returnMsgId = UnBoxUtil.unBoxValueSafely(msgList.get(msgList.size() - 1).msgId);
                // Only a batch of at least 500 messages whose last id is more than one above the
                // local max counts as a gap: local max 1000 and a batch ending at 2000 give 1001 <
                // 2000, so the range 1000 to 2000 is saved for session type 2.
                if (msgList.size() >= 500) {
                    if (localMaxId + 1 < returnMsgId) {
                        List<Long> holeInfo = XmIMDBUtils.getEmptyHoleInfoInSession(mAppContext, groupId, 2);
                        if (holeInfo == null) {
                            XmIMDBUtils.saveEmptyHoleInfoInSession(mAppContext, groupId, 2, localMaxId, returnMsgId);
                        } else {
                            // With an existing hole record, the record is updated to the new range
                            // and this session's messages before the first value of the old record
                            // are deleted.
                            XmIMDBUtils.updateEmptyHoleInfoInSession(mAppContext, groupId, 2, localMaxId, returnMsgId);
                            XmIMDBUtils.deletSessionMsgBeforePoint(mAppContext, groupId, 2, holeInfo.get(0));
                        }
                    }
                }
            }
        }
    }

    private void dispatchReceivedNewSingleMessage(List<IMMessage> messageList, long uid) {
        // Nothing is dispatched without listeners or messages.
        if (mReceiveMessageListeners == null || mReceiveMessageListeners.isEmpty() ||
                messageList == null || messageList.isEmpty()) {
            return;
        }
        List<IMMessage> realNewMessageList = new ArrayList<>();
        for (IMMessage imMessage : messageList) {
            //如果不是监听自己的发送的消息，要过滤掉
            if (!DrameRoService.isDispatchMyMsgs && imMessage.getSenderId() == uid) {
                continue;
            }
            realNewMessageList.add(imMessage);
        }
        // Every listener gets the same filtered list, and only when something is left after
        // filtering.
        if (!realNewMessageList.isEmpty()) {
            for (IOnReceiveMessageListener listener : mReceiveMessageListeners) {
                listener.onReceiveMessage(realNewMessageList);
            }
        }
    }

    private void dispatchMsgListSessionUpdate(List<IMMessage> messageList) {
        // Splits message session ids by session type 1 and 2 and raises one refresh event per type
        // that has ids; other session types are skipped. Duplicate ids are kept as they come.
        List<Long> updateSingeSessionList = new ArrayList<>();
        List<Long> updateDiscussSessionList = new ArrayList<>();
        for (IMMessage message : messageList) {
            if (message.getSessionType() == 1) {
                updateSingeSessionList.add(message.getSessionId());
            } else if (message.getSessionType() == 2) {
                updateDiscussSessionList.add(message.getSessionId());
            }
        }

        if (!updateSingeSessionList.isEmpty()) {
            mEventBus.notifyIMSessionRefresh(1,
                    updateSingeSessionList);
        }

        if (!updateDiscussSessionList.isEmpty()) {
            mEventBus.notifyIMSessionRefresh(2,
                    updateDiscussSessionList);
        }
    }

    private void dispatchReceivedNewGroupMessage(List<IMMessage> messageList, long ownerUid) {
        // Unlike the single-chat path, group messages are not filtered by sender; each listener
        // gets a copy of the whole list.
        if (mReceiveMessageListeners == null || mReceiveMessageListeners.isEmpty() ||
                messageList == null || messageList.isEmpty()) {
            return;
        }
        List<IMMessage> realNewMessageList = new ArrayList<>();
        for (IMMessage imMessage : messageList) {
            realNewMessageList.add(imMessage);
        }
        if (!realNewMessageList.isEmpty()) {
            for (IOnReceiveMessageListener listener : mReceiveMessageListeners) {
                listener.onReceiveMessage(realNewMessageList);
            }
        }
    }

    private void dispatchReceivedNewNotifyMessage(List<IMMessage> messageList) {
        // Hands the messages to every notify listener as strong notify messages; nothing is sent
        // without listeners or messages.
        if (mReceiveNotifyMsgListeners == null || mReceiveNotifyMsgListeners.isEmpty() ||
                messageList == null || messageList.isEmpty()) {
            return;
        }
        for (IOnReceiveNotifyMsgListener listener : mReceiveNotifyMsgListeners) {
            listener.onReceiveStrongNotifyMessage(messageList);
        }
    }

    /**
     * Releases parked tasks when a group sync finishes; with nothing parked it returns at once.
     */
    @Override
    public void onIMGroupMsgSyncDone(IMGroupConsts.IMGroupType imGroupType) {
        if (mWaitSyncTaskMap.isEmpty()) {
            return;
        }
        if (imGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION) {
            // A discussion sync releases only the shared discussion task.
            NotifyTaskInfo notifyTaskInfo = mWaitSyncTaskMap.remove(INDEX_DISCUSS_GROUP);
            if (notifyTaskInfo != null) {
                addTaskToRunNotifyQueue(notifyTaskInfo);
            }
        } else if (imGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED) {
            // An advanced sync takes the discussion task out first, moves every other parked entry
            // into the run queue, including any private-chat entry, and then parks the discussion
            // task again so it waits for its own sync.
            NotifyTaskInfo notifyTaskInfo = mWaitSyncTaskMap.remove(INDEX_DISCUSS_GROUP);
            if (!mWaitSyncTaskMap.isEmpty()) {
                Set<Long> keySet = mWaitSyncTaskMap.keySet();
                Iterator iterator = keySet.iterator();
                //遍历更新任务
                while (iterator.hasNext()) {
                    // Each key is removed while the key set is iterated; the concurrent map's
                    // iterator allows this without throwing.
                    Long key = (Long) iterator.next();
                    NotifyTaskInfo advanceGroupNotifyTaskInfo = mWaitSyncTaskMap.remove(key);
                    if (advanceGroupNotifyTaskInfo != null) {
                        addTaskToRunNotifyQueue(advanceGroupNotifyTaskInfo);
                    }
                }
            }
            // Put back under its own index, INDEX_DISCUSS_GROUP.
            if (notifyTaskInfo != null) {
                mWaitSyncTaskMap.put(notifyTaskInfo.index, notifyTaskInfo);
            }
        }
    }

    /**
     * A failed sync leaves parked tasks in the wait map; they run only after a later sync-done
     * callback.
     */
    @Override
    public void onIMGroupMsgSyncFail(IMGroupConsts.IMGroupType imGroupType) {

    }

    @Override
    public void onIMSingleMsgSyncDone() {
        // Set before the empty check, so the next private pull is marked as first even when no
        // task was parked.
        isFirstSingleNotifyAfterSync = true;
        if (mWaitSyncTaskMap.isEmpty()) {
            return;
        }
        // Only the private-chat task is released; group tasks stay parked until their group sync
        // reports done.
        NotifyTaskInfo notifyTaskInfo = mWaitSyncTaskMap.remove(INDEX_PRIVATE_CHAT);
        if (notifyTaskInfo != null) {
            addTaskToRunNotifyQueue(notifyTaskInfo);
        }
    }

    /**
     * Failure does nothing, so a parked private task waits for a later successful sync.
     */
    @Override
    public void onIMSingleMsgSyncFail() {

    }
}
