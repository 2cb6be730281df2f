/*
 * Keeps a user's locally stored group data in step with the server after login or reconnect.
 * syncAllGroupRelatedInfos posts one run to a private HandlerThread. The run first sends a
 * group-list request, and its reply fills mGroupSyncInfoMap from the database. As that reply
 * requires, the run then does a sequential paged fetch of discussion-group messages, parallel
 * paged fetches of advanced-group messages, and detail and membership requests for advanced
 * groups. Fetched messages are stored through XmIMDBAsyncTask, and completion (and some failures)
 * of each group kind is posted to the main looper as an event-bus call. The done flags, the
 * in-progress flag and the last failure time are shared state read by the two check methods, which
 * queue MSG_RESTART_SYNC on the main handler to rerun the whole sync.
 */
package com.ximalaya.ting.android.im.xchat.manager.group.impl;

import IMC.Base.Model.NotificationType;
import IMC.Base.Model.ResultCode;
import IMC.Base.Notification;
import IMC.Group.GroupMessage;
import IMC.Group.GroupSyncReq;
import IMC.Group.GroupSyncRsp;
import IMC.Group.Model.GroupMessageData;
import IMC.Group.NewGroupMessageReq;
import IMC.Group.NewGroupMessageRsp;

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
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveMessageListener;
import com.ximalaya.ting.android.im.xchat.callback.IOnSessionUpdateListener;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.callback.group.IGroupListSyncCallback;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.manager.group.IGroupSyncManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberRelModel;
import com.ximalaya.ting.android.im.xchat.model.group.GroupSyncStatusInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.INetGroupInfoManager;
import com.ximalaya.ting.android.im.xchat.parser.ImProtoParser;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton implementation of IGroupSyncManager; instances come only from init, and getInstance
 * returns null until init has run.
 */
public class IMGroupSyncManager implements IGroupSyncManager {

    public static final String TAG = IMGroupSyncManager.class.getSimpleName();

    /**
     * Message code handled by mMainHandler. At most one is queued at a time, because both check
     * methods test hasMessages first and every sync start removes any pending one.
     */
    public static final int MSG_RESTART_SYNC = 0x1002;

    /**
     * 60,000 ms. Only checkGroupSyncStatusSwitchFront applies this gap after a recorded failure;
     * checkGroupSyncStatusGetNotify does not.
     */
    public static final int RETRY_TIME_GAP = 1000 * 60; //60s

    /**
     * Prefix a notification url must start with for handleReceiveMessages to process it.
     */
    private static final String PROTO_PREFIX_IMC = "IMC";

    /**
     * Serves both as the msgCnt asked for in each new-message request and as the reply size at
     * which updateGroupMsgEmptyHoles treats a group's messages as possibly incomplete.
     */
    public static final int MAX_MSGCNT_SYNC_ONELOAD = 100;

    /**
     * Number of groups per new-message request; 45 groups become pages of 20, 20 and 5.
     */
    public static final int PAGE_SIZE = 20;

    private static IMGroupSyncManager sInstance;

    /**
     * Set when a sync run starts and checked to refuse overlapping runs. It is cleared when there
     * is no network, when the group-list request fails, and when the discussion-message step ends;
     * the advanced-message step does not touch it.
     */
    private boolean isInSyncProcessing = false;

    /**
     * Each of the three done flags is reset to false at the start of a run. This one gates both
     * public isXxxDone methods, so neither kind counts as done until the group-list reply has
     * succeeded in the current run.
     */
    private boolean mIsSelfGroupListSyncDone = false;

    /**
     * Set true by the discussion step after its messages are stored, or when the list reply shows
     * no discussion group needs fetching.
     */
    private boolean mIsDiscussNewMsgSyncDone = false;

    /**
     * Set true only inside notifyAdvanceGroupMsgSyncDone, which is also reached when advanced
     * pages fail.
     */
    private boolean mIsAdvanceNewMsgSyncDone = false;

    private Context mContext;

    private IXmBaseConnection mConnection;

    private INetGroupInfoManager mNetGroupInfoManager;

    private IIMXChatEventBus mEventBus;

    private List<IOnReceiveMessageListener> mReceiveMessageListeners;

    private List<IOnSessionUpdateListener> mSessionUpdateListeners;

    //异步检查Sync是否全部返回，没有的话且具备执行条件则重新创建Sync线程执行
    private Handler mMainHandler;

    //目前仅用于Sync的子线程
    private Handler mWorkHandler;

    /**
     * Worker thread created lazily by the first sync run. mWorkHandler is bound to its looper, and
     * result callbacks are posted back onto it only while the handler is non-null.
     */
    private HandlerThread mWorkThread;

    /**
     * appId and uid of the latest accepted sync request; the retry message reuses them, and the
     * detail and membership requests read them.
     */
    private String mAppId;

    private long mMyUid;

    /**
     * Per-group status keyed by group id. Each sync run clears it, then replaces it with a fresh
     * map built from the database when the group-list reply arrives; handleGroupNotification may
     * add entries, creating the map if it is still null. Volatile so a replacement made on one
     * thread is seen by others.
     */
    volatile Map<Long, GroupSyncStatusInfo> mGroupSyncInfoMap;

    /**
     * Wall-clock time of the latest notifyGroupNewMsgSyncFail call. It stays zero until a failure,
     * which lets the first front-switch check pass the 60-second gap.
     */
    private volatile long mLastSyncFailTime;

    private IMGroupSyncManager(Context context, IXmBaseConnection connection, INetGroupInfoManager netGroupInfoManager,
                               List<IOnReceiveMessageListener> receiveMsgListeners, List<IOnSessionUpdateListener> sessionListeners, IIMXChatEventBus eventBus) {
        mContext = context;
        mConnection = connection;
        mNetGroupInfoManager = netGroupInfoManager;
        mReceiveMessageListeners = receiveMsgListeners;
        mSessionUpdateListeners = sessionListeners;
        mEventBus = eventBus;

        // Runs on the main thread. A retry is skipped when no sync request has yet supplied an
        // appId and uid, and syncAllGroupRelatedInfos itself still refuses to start while a run is
        // in progress.
        mMainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RESTART_SYNC){
                    //如果两种群没有同时成功过，且具备执行条件，则重新创建Sync线程执行。APPID和UID另外判断是因为IM未登录成功，这两个都可能为0！
                    if (!isAdvanceGroupNewMsgSyncDone() || !isDiscussGroupNewMsgSyncDone()) {
                        if (mAppId != null && mMyUid > 0){
                            syncAllGroupRelatedInfos(mAppId, mMyUid, false);
                        }
                    }
                }
            }
        };
    }

    public static IMGroupSyncManager getInstance() {
        return sInstance;
    }

    /**
     * Each call replaces the singleton, discarding any earlier instance with its worker thread
     * reference and done flags. The constructor only stores the collaborators and builds the main
     * handler; the worker thread starts on the first sync.
     */
    public static void init(Context context, IXmBaseConnection connection, INetGroupInfoManager netGroupInfoManager,
                            List<IOnReceiveMessageListener> receiveMsgListeners, List<IOnSessionUpdateListener> sessionListeners, IIMXChatEventBus eventBus) {
        Log.d(TAG, "IMGroupSyncManager init");
        sInstance = new IMGroupSyncManager(context, connection, netGroupInfoManager, receiveMsgListeners, sessionListeners, eventBus);
    }

    //先拉取所有群列表概要信息，再根据情况拉普群or高级群消息，群信息详情，成员状态等信息
    @Override
    public void syncAllGroupRelatedInfos(String appId, long myUid, boolean isFetchDelays){
        // An empty appId or non-positive uid returns before any state changes, so the stored ids,
        // flags and status map stay as they were.
        if (TextUtils.isEmpty(appId) || myUid <= 0){
            return;
        }

        //AppID&Uid为空，或者正在同步中时，一切拉取操作都不用重复进行
        if (isInSyncProcessing){
            return;
        }

        //同步流程开始，标记对应主辅线程开始标记。
        isInSyncProcessing = true;
        // Flags are cleared before the network check, so a run stopped for lack of network leaves
        // both kinds not done, and the check methods can still queue a retry later.
        mIsSelfGroupListSyncDone = false;
        mIsDiscussNewMsgSyncDone = false;
        mIsAdvanceNewMsgSyncDone = false;

        // Clearing now means notifications arriving before the list reply find no entry and treat
        // each group as new, fetching its details.
        if (mGroupSyncInfoMap != null){
            mGroupSyncInfoMap.clear();
        }

        //线程未创建时，新建之
        if (mWorkThread == null){
            openGroupSyncThread();
        }

        mAppId = appId;
        mMyUid = myUid;

        //无网络时不同步
        if (!DrameRoNetUtils.isNetworkAvaliable(mContext)){
            Log.d(TAG, "Sync End Because NoNetwork!");
            isInSyncProcessing = false;
            return;
        }

        ImLogUtil.log("GP_Sync", "Start Group Sync Really!");


        //要执行同步了，先移除之前重试的消息
        mMainHandler.removeMessages(MSG_RESTART_SYNC);


        //线程上按步骤开始同步
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {

                //1. 获取所有自己在线上的群概要信息
                fetchAllSelfGroupList(new IGroupListSyncCallback() {
                    @Override
                    public void onSuccess(boolean isDiscussDone, final List<GroupMessageData> discussGpMsgs,
                                          final List<GroupMessageData> advanceGpMsgs) {
                        mIsSelfGroupListSyncDone = true;
                        //刷新群组状态表
                        mGroupSyncInfoMap = createGroupSyncStatusMap();
                        //2. 根据群概要信息，获取两种群的差缺消息
                        //2.1 普通群
                        if (!isDiscussDone) {
                            fetchNewDiscussGroupMsgs(discussGpMsgs);
                        } else {
                            mIsDiscussNewMsgSyncDone = true;
                            isInSyncProcessing = false;
                            notifyDiscussGroupMsgSyncDone();
                        }
                        //2.2 高级群
                        fetchNewAdvanceGroupMsgs(advanceGpMsgs);

                        //3. 根据群概要信息，拉取每条群详请&成员状态信息
                        if (advanceGpMsgs != null && !advanceGpMsgs.isEmpty()) {
                            List<Long> gpIdList = new ArrayList<>();
                            for (GroupMessageData gpMsg : advanceGpMsgs) {
                                gpIdList.add(gpMsg.groupId);
                            }
                            // Detail and membership requests run alongside the message fetches and
                            // do not change the done flags.
                            fetchAdvanceGroupDetails(gpIdList);
                            fetchAdvanceGroupMemberStatus(gpIdList);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d(TAG, "fetchAllSelfGroupList Fail! ErrCode = " + errCode + ", ErrMsg = " + errMsg);
                        //刷新群组状态表
                        mGroupSyncInfoMap = createGroupSyncStatusMap();
                        isInSyncProcessing = false;
                        mIsSelfGroupListSyncDone = false;
                        //两者都要发送消息通知上层，重试之
                        notifyGroupNewMsgSyncFail(IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED);
                        notifyGroupNewMsgSyncFail(IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
                    }
                });
            }
        });
    }

    @Override
    public void checkGroupSyncStatusSwitchFront() {
        //如果两种群同步状态都是OK，直接返回
        if (isAdvanceGroupNewMsgSyncDone() && isDiscussGroupNewMsgSyncDone()) {
            return;
        }

        //信令连接尚未建立时，直接返回
        if (mConnection == null || !mConnection.isConnectionFront()) {
            return;
        }

        //若在最近一分钟内已经有失败纪录，直接返回
        long currentTime = System.currentTimeMillis();
        // Example: a failure at t and a check at t + 30 s returns here; a check at t + 61 s goes
        // on. When the clock reads earlier than the recorded failure, the gap is not applied.
        if (currentTime > mLastSyncFailTime && currentTime - mLastSyncFailTime < RETRY_TIME_GAP) {
            return;
        }

        if (mMainHandler == null) {
            return;
        }

        //线程中尚未有信令同步消息，发送之
        if (!mMainHandler.hasMessages(MSG_RESTART_SYNC)) {
            mMainHandler.sendEmptyMessage(MSG_RESTART_SYNC);//尝试重试同步
            ImLogUtil.log("GP_Sync", "Retry Group Sync Because SwitchFront!");
        }
    }

    @Override
    public void checkGroupSyncStatusGetNotify() {
        //如果两种群同步状态都是OK，直接返回
        if (isAdvanceGroupNewMsgSyncDone() && isDiscussGroupNewMsgSyncDone()) {
            return;
        }

        //信令连接尚未建立，直接返回
        if (mConnection == null || !mConnection.isConnectionFront()) {
            return;
        }

        if (mMainHandler == null) {
            return;
        }

        //线程中尚未有信令同步消息，发送之
        if (!mMainHandler.hasMessages(MSG_RESTART_SYNC)) {
            mMainHandler.sendEmptyMessage(MSG_RESTART_SYNC);//尝试重试同步
            ImLogUtil.log("GP_Sync", "Retry Group Sync Because GetNotify!");
        }
    }

    //辅线程任务，具体同步动作执行者
    private void openGroupSyncThread() {
        mWorkThread = new HandlerThread("IMGroupSyncManager");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Quits the worker looper and drops both references; callbacks that then find mWorkHandler
     * null drop their results instead of posting them.
     */
    private void closeGroupSyncThread() {
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }
    }

    //同步辅助函数
    @WorkerThread
    private void fetchAllSelfGroupList(final IGroupListSyncCallback callBack) {
        // The sync request asks from the larger of the local discussion max id and the
        // deleted-message max id: local 500 and deleted 620 give 620, and both at zero give 0.
        final long uniqueId = ImBaseUtils.getMsgUniqueId();
        long discussMaxMsgId = XmIMDBUtils.getLocalMaxMsgIdOfOneGroupType(mContext, IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
        long delDiscussMaxMsgId = XmIMDBUtils.getGpDeleteMaxMsgIdOfOneGroupType(mContext, IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
        long toSyncMaxMsgId = 0;

        if (discussMaxMsgId > 0 || delDiscussMaxMsgId > 0) {
            toSyncMaxMsgId = discussMaxMsgId > delDiscussMaxMsgId ? discussMaxMsgId : delDiscussMaxMsgId;
        }

        final long finalMaxMsgId = toSyncMaxMsgId;

        GroupSyncReq groupSyncReq = new GroupSyncReq.Builder()
                .localMsgId(finalMaxMsgId)
                .uniqueId(uniqueId)
                .build();

        // Every outcome is posted to mWorkHandler so the callback runs on the worker thread; if
        // the handler is null by then, the outcome is dropped and the callback does not run.
        mConnection.sendIMRequest(uniqueId, groupSyncReq, new IRequestResultCallBack<GroupSyncRsp>() {
            @Override
            public void onFail(final int errCode, final String errMsg) {
                if (mWorkHandler != null) {
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFail(errCode, errMsg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(@Nullable final GroupSyncRsp groupSyncRsp) {
                // A null reply fails with code -100 and an empty message; a non-OK reply passes on
                // the server's resultCode and reason.
                if (groupSyncRsp == null) {
                    if (mWorkHandler != null) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(-100, "");
                            }
                        });
                    }
                    return;
                }

                if (groupSyncRsp.resultCode.intValue() != ResultCode.RESULT_CODE_OK.getValue()) {
                    if (mWorkHandler != null) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onFail(groupSyncRsp.resultCode, groupSyncRsp.reason);
                            }
                        });
                    }
                    return;
                }

                final List<GroupMessageData> advanceGpList;
                // When the reply carries messages itself, handleDissGroupNewMsgListRsp stores them
                // off the worker thread, and the callback then reports discussion done with no
                // discussion list. In this branch groupDataList is saved and passed whole as the
                // advanced list, without splitting out discussion groups.
                if (groupSyncRsp.msgList != null && !groupSyncRsp.msgList.isEmpty()) {
                    if (groupSyncRsp.groupDataList != null && !groupSyncRsp.groupDataList.isEmpty()) {
                        advanceGpList = new ArrayList<>(groupSyncRsp.groupDataList);
                        // saveGroupListRsp runs on the request callback's thread before the DB
                        // task starts, writing each listed group as NORMAL.
                        saveGroupListRsp(advanceGpList);
                    } else {
                        advanceGpList = null;
                    }

                    new XmIMDBAsyncTask<Void>() {

                        @Override
                        protected void onPostException(final Exception e) {
                            super.onPostException(e);
                            if (mWorkHandler != null) {
                                mWorkHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) {
                                            callBack.onSuccess(true, null, advanceGpList);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        protected Void doInBackground() {
                            handleDissGroupNewMsgListRsp(groupSyncRsp.msgList);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (mWorkHandler != null) {
                                mWorkHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) {
                                            callBack.onSuccess(true, null, advanceGpList);
                                        }
                                    }
                                });
                            }
                        }
                    }.execute();
                } else {
                    // Otherwise discussion groups are split out of groupDataList by type. The
                    // reply reports discussion done exactly when none were found, and the
                    // remaining entries form the advanced list.
                    List<GroupMessageData> discussGpList = null;
                    if (groupSyncRsp.groupDataList != null && !groupSyncRsp.groupDataList.isEmpty()) {
                        advanceGpList = new ArrayList<>(groupSyncRsp.groupDataList);
                        saveGroupListRsp(advanceGpList);
                        discussGpList = new ArrayList<>();
                        //挑出其中的普通群
                        for (GroupMessageData gpMsg : advanceGpList) {
                            if (gpMsg.groupType.intValue() == IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION.getValue()) {
                                discussGpList.add(gpMsg);
                            }
                        }
                        //高级群列表中去除普通群列表
                        advanceGpList.removeAll(discussGpList);
                        //如果没有普通群，才说明普通群拉取完了
                        if (discussGpList.isEmpty()) {
                            discussGpList = null;
                        }
                    } else {
                        advanceGpList = null;
                    }

                    if (mWorkHandler != null) {
                        final List<GroupMessageData> finalAdvanceGpList = advanceGpList;
                        final List<GroupMessageData> finalDiscussGpList = discussGpList;
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    // isDiscussDone is finalDiscussGpList == null, so a non-empty
                                    // discussion list always comes with false and goes on to
                                    // fetchNewDiscussGroupMsgs.
                                    callBack.onSuccess(finalDiscussGpList == null, finalDiscussGpList, finalAdvanceGpList);
                                }
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Discussion messages the sync reply carried directly: holes recorded, then stored, as in the
     * paged discussion fetch.
     */
    @WorkerThread
    private void handleDissGroupNewMsgListRsp(List<GroupMessage> msgList) {
        // Holes are recorded before saving: updateGroupMsgEmptyHoles reads each group's local max
        // id from the database, which after the save would already include these messages.
        updateGroupMsgEmptyHoles(allocMsgListToGroups(msgList));
        List<IMMessage> imMessageList = ImProtoParser.convertGroupMsgList(msgList, mMyUid);
        XmIMDBUtils.saveOrUpdateIMMessageList(mContext, imMessageList);
    }

    //将group分类，放入hash表中
    private Map<Long, List<GroupMessage>> allocMsgListToGroups(List<GroupMessage> msgList) {
        // Groups messages by groupId, keeping reply order within each group; an empty list gives
        // an empty map.
        Map<Long, List<GroupMessage>> dstMapList = new HashMap<>(); //存放分组后hash表，<组id  组中消息list>
        //将每个信息按所属组 放入hash表中
        for (GroupMessage gpMsgInfo : msgList) {
            //若map中没有该group则新建
            if (!dstMapList.keySet().contains(gpMsgInfo.groupId)) {
                List<GroupMessage> groupMsgList = new ArrayList<>();
                groupMsgList.add(gpMsgInfo);
                dstMapList.put(gpMsgInfo.groupId, groupMsgList);
                //若map中有group则直接将成员添加进组
            } else {
                List<GroupMessage> targetGpMsgList = dstMapList.get(gpMsgInfo.groupId);
                if (targetGpMsgList != null) {
                    targetGpMsgList.add(gpMsgInfo);
                }
            }
        }
        return dstMapList;
    }

    //若存在消息空洞，则将中间缺失的消息区间保存到DB中
    private void updateGroupMsgEmptyHoles(Map<Long, List<GroupMessage>> allocedGpList) {
        // Only groups with stored messages (local max id above zero) are checked. A reply of at
        // least 100 messages whose last id exceeds local max + 1 may have skipped some: local max
        // 1000 and 100 messages ending at 1250 record a hole from 1000 to 1250, while 60 messages
        // record none.
        Iterator iter = allocedGpList.keySet().iterator(); //获得Map(group列表)中的键(group id)的迭代器
        while (iter.hasNext()) {
            long groupId = (long) iter.next();    //返回迭代的下一个键(group id)
            List<GroupMessage> gpMsgList = allocedGpList.get(groupId);//返回该键id对应值(该组的消息)
            long gpLocalMaxMsgId = XmIMDBUtils.getLocalMaxMsgIdOfOneGroup(mContext, groupId); //当前消息表格中最大的msgid
            if (gpMsgList != null && gpLocalMaxMsgId > 0) {
                long msgListFirstMsgId = UnBoxUtil.unBoxValueSafely(gpMsgList.get(0).msgId);
                // First and last are taken by position, so the last entry is treated as the
                // group's highest id in the reply.
                long msgListLastMsgId = UnBoxUtil.unBoxValueSafely(gpMsgList.get(gpMsgList.size() - 1).msgId);
                //收到消息达到100条，且最后一条与本地最大id之间有空缺，则需将空洞记录到数据库
                if (gpMsgList.size() >= MAX_MSGCNT_SYNC_ONELOAD
                        && msgListLastMsgId > (gpLocalMaxMsgId + 1)) {
                    // If a hole is already recorded for the group, it is rewritten to the new
                    // range and session messages before its first stored point are deleted;
                    // otherwise a new hole row is saved. All three calls pass the same constant 2.
                    List<Long> pointLoads = XmIMDBUtils.getEmptyHoleInfoInSession(mContext,
                            groupId, 2);
                    if (pointLoads == null) { //没有找到空洞
                        XmIMDBUtils.saveEmptyHoleInfoInSession(mContext, groupId,
                                2, gpLocalMaxMsgId, msgListLastMsgId);
                    } else { //找到空洞
                        XmIMDBUtils.updateEmptyHoleInfoInSession(mContext, groupId,
                                2, gpLocalMaxMsgId, msgListLastMsgId);
                        XmIMDBUtils.deletSessionMsgBeforePoint(mContext, groupId, 2,
                                pointLoads.get(0));
                    }
                }
            }
        }
    }

    //   分页循环递归程序
    private void fetchNewDiscussGroupMsgs(final List<GroupMessageData> discussGpMsgs) {
        // Page count is the ceiling of groups / PAGE_SIZE: 45 groups give 45 / 20 = 2, and since
        // 45 > 40 one more, so 3. This is reached only with a non-empty list, so there is at least
        // one page.
        int pageCnt = discussGpMsgs.size() / PAGE_SIZE;
        pageCnt = pageCnt + (discussGpMsgs.size() > PAGE_SIZE * pageCnt ? 1 : 0);
        // Pages go one after another, each started from the previous page's success. The shared
        // list collects all messages, and the callback fires once, with everything or with the
        // first failure.
        fetchSubDiscussGroupListNewMsgs(pageCnt, PAGE_SIZE, 0, discussGpMsgs,
                new ArrayList<GroupMessage>(), new IRequestResultCallBack<List<GroupMessage>>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d(TAG, "fetchNewDiscussGroupMsgs Fail! ErrCode=" + errCode + ",ErrMsg=" + errMsg);
                        mIsDiscussNewMsgSyncDone = false;
                        isInSyncProcessing = false;
                        notifyGroupNewMsgSyncFail(IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
                    }

                    @Override
                    public void onSuccess(@Nullable final List<GroupMessage> gpMsgList) {
                        // One DB task stores all pages together; both of its outcomes mark
                        // discussion done and clear the in-progress flag, so a storage exception
                        // is not retried.
                        new XmIMDBAsyncTask<Void>() {
                            @Override
                            protected void onPostException(final Exception e) {
                                super.onPostException(e);
                                mIsDiscussNewMsgSyncDone = true;
                                isInSyncProcessing = false;
                                notifyDiscussGroupMsgSyncDone();
                            }

                            @Override
                            protected Void doInBackground() {
                                Map<Long, List<GroupMessage>> allocedGpList = allocMsgListToGroups(gpMsgList);
                                updateGroupMsgEmptyHoles(allocedGpList);
                                List<IMMessage> imMessageList = ImProtoParser.convertGroupMsgList(gpMsgList, mMyUid);
                                XmIMDBUtils.saveOrUpdateIMMessageList(mContext, imMessageList);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                mIsDiscussNewMsgSyncDone = true;
                                isInSyncProcessing = false;
                                notifyDiscussGroupMsgSyncDone();
                            }
                        }.execute();
                    }
                });
    }

    //普通群消息同步具体实现
    private void fetchSubDiscussGroupListNewMsgs(int pageCnt, int pageSize, int curPageIndex,
                                                 List<GroupMessageData> discussGpList, List<GroupMessage> ackGpMsgList, IRequestResultCallBack<List<GroupMessage>> callBack) {
        // Slicing uses PAGE_SIZE rather than the pageSize argument; the third page of 45 groups
        // covers indices 40 to 44.
        int beginIndex = curPageIndex * PAGE_SIZE;
        int endIndex = beginIndex + PAGE_SIZE;
        final List<GroupMessageData> curPageGpList = discussGpList.subList(beginIndex,
                endIndex > discussGpList.size() ? discussGpList.size() : endIndex); //截取当前页对应列表

        List<GroupMessageData> localDataList = new ArrayList<>(curPageGpList.size());  //这个本地消息列表用来初始化联网请求包

        // Each request entry sends the local max id, else the deleted-message id, else 0: local 0
        // and deleted 300 send 300. Groups absent from the status map send 0.
        for (GroupMessageData localData : curPageGpList) {
            GroupSyncStatusInfo gpSyncInfo = mGroupSyncInfoMap.get(localData.groupId);
            //本地最大id有效时用之，否则用删除记录的最大id
            long localMsgMaxId = gpSyncInfo != null ? (gpSyncInfo.mLocalMaxMsgId > 0 ? gpSyncInfo.mLocalMaxMsgId :
                    (gpSyncInfo.mRecordDeleteMsgId > 0 ? gpSyncInfo.mRecordDeleteMsgId : 0)) : 0;
            GroupMessageData groupMsgData = new GroupMessageData.Builder()
                    .groupId(localData.groupId)
                    .groupType(localData.groupType)
                    .maxMsgId(localMsgMaxId)
                    .build();

            localDataList.add(groupMsgData);
        }

        final long uniqueId = ImBaseUtils.getMsgUniqueId();
        NewGroupMessageReq newGroupMsgReq = new NewGroupMessageReq.Builder()
                .localDataList(localDataList)
                .msgCnt((long) MAX_MSGCNT_SYNC_ONELOAD)
                .uniqueId(uniqueId)
                .build();

        mConnection.sendIMRequest(uniqueId, newGroupMsgReq, new IRequestResultCallBack<NewGroupMessageRsp>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onFail(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable NewGroupMessageRsp newGroupMessageRsp) {
                if (newGroupMessageRsp == null) {
                    callBack.onFail(-100, "");
                    return;
                }

                if (newGroupMessageRsp.resultCode.intValue() != ResultCode.RESULT_CODE_OK.getValue()) {
                    callBack.onFail(newGroupMessageRsp.resultCode, newGroupMessageRsp.reason);
                    return;
                }

                // Each page's messages are added before the last-page check, so the final callback
                // holds every page's messages in page order.
                ackGpMsgList.addAll(newGroupMessageRsp.msgList); //累计本页返回的消息

                //最后一页了，直接回调
                if (curPageIndex == (pageCnt - 1)) {
                    if (callBack != null) {
                        callBack.onSuccess(ackGpMsgList);
                    }
                    //如果不是最后一页，递归调用自身
                } else {
                    fetchSubDiscussGroupListNewMsgs(pageCnt, pageSize, curPageIndex + 1, discussGpList, ackGpMsgList, callBack);
                }
            }
        });
    }

    //   将更新的群数据刷入DB中
    private void saveGroupListRsp(List<GroupMessageData> gpMsgDataList) {
        // Only id, type from the reply, and NORMAL status are set on each record before the batch
        // is written.
        List<IMGroupInfo> groupInfoList = new ArrayList<>();
        for (GroupMessageData groupMsgData : gpMsgDataList) {
            IMGroupInfo imGroupInfo = new IMGroupInfo();
            imGroupInfo.mGroupId = groupMsgData.groupId;
            imGroupInfo.mGroupType = IMGroupConsts.IMGroupType.getEnumType(groupMsgData.groupType);
            imGroupInfo.mGroupStatus = IMGroupConsts.IMGroupStatus.NORMAL;
            groupInfoList.add(imGroupInfo);
        }
        XmIMDBUtils.saveOrUpdateGroupInfoList(mContext, groupInfoList);
    }

    //  高级分群处理逻辑
    private void fetchNewAdvanceGroupMsgs(List<GroupMessageData> gpMsgDataList) {
        // A null or empty list reports the advanced kind done at once, so its flag can be true
        // even when no group was listed.
        if (gpMsgDataList == null || gpMsgDataList.isEmpty()) {
            notifyAdvanceGroupMsgSyncDone();
            return;
        }

        //本地消息已是最新、无需再拉取的群
        List<GroupMessageData> advanceNeedSyncList = new ArrayList<>();

        // A group counts as up to date when its local max id or deleted-message id reaches the
        // server's maxMsgId; its message status becomes 2 and it is removed from the caller's list
        // in place. Groups missing from the status map are always fetched.
        for (GroupMessageData gpMsgData : gpMsgDataList) {
            GroupSyncStatusInfo gpSyncInfo = mGroupSyncInfoMap.get(gpMsgData.groupId);
            if (gpSyncInfo != null &&
                    (gpSyncInfo.mLocalMaxMsgId >= gpMsgData.maxMsgId || gpSyncInfo.mRecordDeleteMsgId >= gpMsgData.maxMsgId)) {
                gpSyncInfo.mGroupMsgsSyncStatus = 2;
                advanceNeedSyncList.add(gpMsgData);
            }
        }

        gpMsgDataList.removeAll(advanceNeedSyncList);

        // When every group was up to date, the kind is done without any request.
        if (gpMsgDataList.isEmpty()) {
            notifyAdvanceGroupMsgSyncDone();
            return;
        }

        //按一页20个分页加载，以完成的页数计数，全部页返回后再进一步动作
        int gpMsgDataListSize = gpMsgDataList.size();
        // Same ceiling as the discussion step: 41 groups give 2 full pages plus 1, so 3.
        int pageCnt = gpMsgDataListSize / PAGE_SIZE;
        pageCnt = pageCnt + (gpMsgDataListSize > PAGE_SIZE * pageCnt ? 1 : 0);

        // Counter shared by all pages. Each page adds one when it finishes in any way, and only
        // the call that reaches pageCnt reports done.
        AtomicInteger finishPageCount = new AtomicInteger(0);

        // All pages are requested at once, unlike the discussion chain. Each page is a subList
        // view, read synchronously to build its request before the next page starts.
        for (int pageIndex = 0; pageIndex < pageCnt; pageIndex++) {
            int beginIndex = pageIndex * PAGE_SIZE;
            int endIndex = beginIndex + PAGE_SIZE;
            List<GroupMessageData> curPageSubList = gpMsgDataList.subList(beginIndex,
                    endIndex > gpMsgDataListSize ? gpMsgDataListSize : endIndex);
            fetchSubAdvanceGroupListNewMsgs(curPageSubList, pageCnt, finishPageCount);
        }
    }

    //  群消息同步具体实现
    public void fetchSubAdvanceGroupListNewMsgs(final List<GroupMessageData> gpMsgDataList, final int gpMsgLoopCnt,
                                                final AtomicInteger finishPageCount) {
        // Builds a fresh request entry per group with the same fallback as the discussion step:
        // local max id, else deleted-message id, else 0.
        List<GroupMessageData> gpMsgNeedList = new ArrayList<>(gpMsgDataList.size());
        for (GroupMessageData gpMsgData : gpMsgDataList) {
            GroupSyncStatusInfo gpSyncInfo = mGroupSyncInfoMap.get(gpMsgData.groupId);
            //本地最大id有效时用之，否则用删除记录的最大id
            long localMsgMaxId = gpSyncInfo != null ? (gpSyncInfo.mLocalMaxMsgId > 0 ? gpSyncInfo.mLocalMaxMsgId :
                    (gpSyncInfo.mRecordDeleteMsgId > 0 ? gpSyncInfo.mRecordDeleteMsgId : 0)) : 0;
            GroupMessageData gpMsgDataNew = new GroupMessageData.Builder()
                    .groupId(gpMsgData.groupId)
                    .groupType(gpMsgData.groupType)
                    .maxMsgId(localMsgMaxId)
                    .build();

            gpMsgNeedList.add(gpMsgDataNew);
        }

        final long uniqueId = ImBaseUtils.getMsgUniqueId();
        NewGroupMessageReq newGroupMsgReq = new NewGroupMessageReq.Builder()
                .localDataList(gpMsgNeedList)
                .msgCnt((long) MAX_MSGCNT_SYNC_ONELOAD)
                .uniqueId(uniqueId)
                .build();

        mConnection.sendIMRequest(uniqueId, newGroupMsgReq, new IRequestResultCallBack<NewGroupMessageRsp>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed request still counts as finished, so the advanced kind is reported done
                // rather than failed even when every page fails, and no failure time is recorded.
                if (finishPageCount.incrementAndGet() == gpMsgLoopCnt) {
                    notifyAdvanceGroupMsgSyncDone();
                }
            }

            @Override
            public void onSuccess(@Nullable final NewGroupMessageRsp newGroupMsgRsp) {
                // An error reply counts as finished at once; a good reply counts once its
                // messages are stored.
                if (newGroupMsgRsp == null || newGroupMsgRsp.resultCode.intValue() != ResultCode.RESULT_CODE_OK.getValue()) {
                    if (finishPageCount.incrementAndGet() == gpMsgLoopCnt) {
                        notifyAdvanceGroupMsgSyncDone();
                    }

                    return;
                }

                new XmIMDBAsyncTask<Void>() {
                    @Override
                    protected Void doInBackground() {
                        // Same storage order as the discussion step: holes first, then conversion
                        // with mMyUid and saving.
                        Map<Long, List<GroupMessage>> allocedGpList = allocMsgListToGroups(newGroupMsgRsp.msgList);
                        updateGroupMsgEmptyHoles(allocedGpList);
                        List<IMMessage> imMessageList = ImProtoParser.convertGroupMsgList(newGroupMsgRsp.msgList, mMyUid);
                        XmIMDBUtils.saveOrUpdateIMMessageList(mContext, imMessageList);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // The page is counted after its write, and only the last page to finish
                        // reports done.
                        if (finishPageCount.incrementAndGet() == gpMsgLoopCnt) {
                            notifyAdvanceGroupMsgSyncDone();
                        }
                    }

                    @Override
                    protected void onPostException(final Exception e) {
                        // A storage exception counts the page as finished too.
                        super.onPostException(e);
                        if (finishPageCount.incrementAndGet() == gpMsgLoopCnt) {
                            notifyAdvanceGroupMsgSyncDone();
                        }
                    }
                }.execute();
            }
        });
    }

    //获取高级群详情
    @WorkerThread
    private void fetchAdvanceGroupDetails(final List<Long> gpIdList) {
        // Failure only logs; statuses stay unchanged and no event is sent.
        mNetGroupInfoManager.getMultiGroupDetailInfosRemote(mAppId, gpIdList, new IGetIMGroupListCallback() {
            @Override
            public void onSuccess(final List<IMGroupInfo> groupList) {
                // The database write happens on the callback's own thread before the event is
                // posted to the main looper.
                XmIMDBUtils.saveOrUpdateGroupInfoList(mContext, groupList);

                // Marks detail status 2 for every requested id, including ids missing from the
                // returned list; ids absent from the status map are skipped by setGroupSyncStatus.
                for (Long gpId : gpIdList) {
                    setGroupSyncStatus(gpId, 2, 2);//2代表详情
                }

                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEventBus.reportGroupInfoUpdate(groupList);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d(TAG, "fetchAdvanceGroupDetails Fail! ErrCode=" + errCode + ",ErrMsg=" + errMsg);
            }
        });

    }

    //获取高级群成员状态
    @WorkerThread
    private void fetchAdvanceGroupMemberStatus(List<Long> gpIdList) {
        // gpIdList here holds only advanced groups still needing messages after the in-place
        // filtering. Local groups that were up to date are therefore queried along with groups the
        // server no longer listed.
        List<Long> localGpList = XmIMDBUtils.getAllLocalGroupIdList(mContext, IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED);
        if (localGpList == null || localGpList.isEmpty()) {
            return;
        }
        //只需查询本地有而服务器列表中没有的群
        localGpList.removeAll(gpIdList);

        if (localGpList.isEmpty()) {
            return;
        }

        mNetGroupInfoManager.getMultiGroupUserRel(mAppId, mMyUid, localGpList, new IRequestResultCallBack<List<GroupMemberRelModel>>() {
            @Override
            public void onSuccess(@Nullable List<GroupMemberRelModel> groupMemberRelModelList) {
                // A null or empty reply changes nothing.
                if (groupMemberRelModelList == null || groupMemberRelModelList.isEmpty()) {
                    return;
                }
                for (GroupMemberRelModel relModel : groupMemberRelModelList) {
                    // Status 1 marks the group NORMAL, 2 and 3 both delete the current user's
                    // member row, and 4 marks the group DISMISS; other values are ignored. Each
                    // record is written on its own.
                    switch (relModel.status) {
                        case 1:
                            IMGroupInfo imGroupInfo = new IMGroupInfo();
                            imGroupInfo.mGroupStatus = IMGroupConsts.IMGroupStatus.NORMAL;
                            imGroupInfo.mGroupId = relModel.groupId;
                            XmIMDBUtils.saveOrUpdateGroupInfoList(mContext, Arrays.asList(imGroupInfo));
                            break;

                        case 2:
                            IMGroupMemberInfo imGpMemberInfo = new IMGroupMemberInfo();
                            imGpMemberInfo.mGroupId = relModel.groupId;
                            imGpMemberInfo.mMemberUid = mMyUid;
                            XmIMDBUtils.deleteGpMemberInfoList(mContext, Arrays.asList(imGpMemberInfo));
                            break;

                        case 3:
                            IMGroupMemberInfo imGpMemberInfo2 = new IMGroupMemberInfo();
                            imGpMemberInfo2.mGroupId = relModel.groupId;
                            imGpMemberInfo2.mMemberUid = mMyUid;
                            XmIMDBUtils.deleteGpMemberInfoList(mContext, Arrays.asList(imGpMemberInfo2));
                            break;

                        case 4:
                            IMGroupInfo imGroupInfo2 = new IMGroupInfo();
                            imGroupInfo2.mGroupStatus = IMGroupConsts.IMGroupStatus.DISMISS;
                            imGroupInfo2.mGroupId = relModel.groupId;
                            XmIMDBUtils.saveOrUpdateGroupInfoList(mContext, Arrays.asList(imGroupInfo2));
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d(TAG, "fetchAdvanceGroupMemberStatus Fail! ErrCode=" + errCode + ",ErrMsg=" + errMsg);
            }
        });
    }

    //接收消息回调
    @Override
    public synchronized void handleReceiveMessages(com.squareup.wire.Message protoMsg, String url, long msgSeqId) {
        // Synchronized with the status getters and setter. Only protos under the IMC url prefix
        // that are Notifications of the group-message type are acted on; anything else returns
        // without effect.
        if (protoMsg == null || TextUtils.isEmpty(url) || !url.startsWith(PROTO_PREFIX_IMC)) {
            return;
        }

        //群组通知
        if (protoMsg instanceof Notification) {
            Notification notification = (Notification) protoMsg;
            if (notification.notiType.intValue() == NotificationType.NOTIFICATION_TYPE_GROUPMESSAGE.getValue()) {
                handleGroupNotification(notification);
            }
            return;
        }
    }

    private void handleGroupNotification(Notification notification) {
        if (notification == null || notification.receiverId <= 0) {
            return;
        }

        long groupId = -1;
        IMGroupConsts.IMGroupType groupType = null;
        // An exception from the type lookup is caught and leaves groupType null, which the check
        // below turns into an early return.
        try {
            groupId = notification.receiverId;
            groupType = IMGroupConsts.IMGroupType.getEnumType(notification.subType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果非法，不再走后续逻辑
        if ((UnBoxUtil.unBoxValueSafely(notification.msgId) <= 0) || groupId <= 0 || groupType == null) {
            return;
        }

        // A group the status map does not know gets a new entry with default statuses and a detail
        // fetch. Known groups are ignored here, and this method fetches no messages.
        boolean isNewGroupMsg = (mGroupSyncInfoMap == null || mGroupSyncInfoMap.get(groupId) == null);

        //如果是新群消息，创建新群
        if (isNewGroupMsg) {
            GroupSyncStatusInfo gpStatusInfo = new GroupSyncStatusInfo();
            gpStatusInfo.mGroupId = groupId;
            gpStatusInfo.mGroupType = groupType;
            // The map can still be null before the first list reply; a ConcurrentHashMap is
            // created then, and the next list reply replaces it.
            if (mGroupSyncInfoMap == null) {
                mGroupSyncInfoMap = new ConcurrentHashMap<>();
            }
            mGroupSyncInfoMap.put(groupId, gpStatusInfo);
            fetchSingleGroupDetailInfo(groupId);
        }
    }

    /**
     * Success saves the details in a DB task, then marks detail status 2 and reports the update.
     * Failure does nothing, and the entry added by handleGroupNotification stays, so later
     * notifications for the group skip the fetch.
     */
    private void fetchSingleGroupDetailInfo(final long groupId) {
        List<Long> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        mNetGroupInfoManager.getMultiGroupDetailInfosRemote(mAppId, groupIdList, new IGetIMGroupListCallback() {
            @Override
            public void onSuccess(final List<IMGroupInfo> groupList) {

                new XmIMDBAsyncTask<Void>() {
                    @Override
                    protected Void doInBackground() {

                        XmIMDBUtils.saveOrUpdateGroupInfoList(mContext, groupList);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // If a sync run replaced the status map meanwhile and the new map lacks
                        // this group, setGroupSyncStatus returns without change.
                        setGroupSyncStatus(groupId, 2, 2);//2代表详情
                        mEventBus.reportGroupInfoUpdate(groupList);
                    }
                }.execute();
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public synchronized boolean isAdvanceGroupNewMsgSyncDone() {
        // Both getters require the group-list step to have succeeded in the current run as well as
        // the kind's own step.
        return mIsSelfGroupListSyncDone && mIsAdvanceNewMsgSyncDone;
    }

    @Override
    public synchronized boolean isDiscussGroupNewMsgSyncDone() {
        return mIsSelfGroupListSyncDone && mIsDiscussNewMsgSyncDone;
    }

    @Override
    public synchronized void setGroupSyncStatus(long groupId, int actionId, int status) {
        GroupSyncStatusInfo gpStatusInfo = mGroupSyncInfoMap.get(groupId);
        if (gpStatusInfo == null) {
            return;
        }
        switch (actionId) {
            //更新渠道1，群消息
            case 1:
                gpStatusInfo.mGroupMsgsSyncStatus = status;
                break;
            //更新渠道2，群详情
            case 2:
                gpStatusInfo.mGroupBaseInfoSyncStatus = status;
                break;
            //更新渠道3，群成员与自身关系
            case 3:
                gpStatusInfo.mGroupMembersSyncStatus = status;
                break;
            default:
                break;
        }
    }

    private Map<Long, GroupSyncStatusInfo> createGroupSyncStatusMap() {
        // Starts from the statuses the database holds, or an empty map when it returns null, and
        // copies them into a ConcurrentHashMap. Entries added earlier by handleGroupNotification
        // are not carried over.
        Map<Long, GroupSyncStatusInfo> groupSyncStatusMap = XmIMDBUtils.initGetGroupSyncMap(mContext);
        if (groupSyncStatusMap == null) {
            groupSyncStatusMap = new HashMap<>();
        }

        return new ConcurrentHashMap<>(groupSyncStatusMap);
    }

    private void notifyDiscussGroupMsgSyncDone() {
        // Sets message status 2 on every discussion entry. It does not set
        // mIsDiscussNewMsgSyncDone; callers set that before calling.
        if (mGroupSyncInfoMap != null && !mGroupSyncInfoMap.isEmpty()) {
            for (long groupId : mGroupSyncInfoMap.keySet()) {
                GroupSyncStatusInfo syncStatusInfo = mGroupSyncInfoMap.get(groupId);
                if (syncStatusInfo.mGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION) {
                    syncStatusInfo.mGroupMsgsSyncStatus = 2;
                }
            }
        }

        // The event is posted to the main looper whatever thread calls this.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.notifyIMGroupMsgSyncDone(IMGroupConsts.IMGroupType.GROUP_TYPE_DISCUSSION);
            }
        });

        ImLogUtil.log("GP_Sync", "Discuss Group Sync Success!");
    }

    private void notifyAdvanceGroupMsgSyncDone() {
        // Unlike the discussion notifier, this sets its own done flag, and it does not clear
        // isInSyncProcessing.
        mIsAdvanceNewMsgSyncDone = true;
        if (mGroupSyncInfoMap != null && !mGroupSyncInfoMap.isEmpty()) {
            for (long groupId : mGroupSyncInfoMap.keySet()) {
                GroupSyncStatusInfo syncStatusInfo = mGroupSyncInfoMap.get(groupId);
                if (syncStatusInfo.mGroupType == IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED) {
                    syncStatusInfo.mGroupMsgsSyncStatus = 2;
                }
            }
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.notifyIMGroupMsgSyncDone(IMGroupConsts.IMGroupType.GROUP_TYPE_ADVANCED);
            }
        });

        ImLogUtil.log("GP_Sync", "Advance Group Sync Success!");
    }

    private void notifyGroupNewMsgSyncFail(final IMGroupConsts.IMGroupType groupType) {
        // The recorded time drives the retry gap in checkGroupSyncStatusSwitchFront; the done
        // flags are left as they are.
        mLastSyncFailTime = System.currentTimeMillis();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventBus.notifyIMGroupMsgSyncFail(groupType);
            }
        });

        ImLogUtil.log("GP_Sync", "Confirm Group Sync Fail!");
    }

}
