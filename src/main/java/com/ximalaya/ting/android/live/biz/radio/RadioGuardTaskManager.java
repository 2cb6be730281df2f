/*
 * Tracks three daily guard fan-group tasks for the host currently held by
 * GuardianGroupInfoProvider: listening 5 minutes, listening 20 minutes, and sending a first
 * message. Progress is kept in two places: an in-memory record map keyed by user, host, task and
 * day, and a per-user JSON blob in SharedPreferences that maps each day to that day's listen and
 * talk data. start() registers the send-message receiver and login listener, pulls the server's
 * completion flags, restores today's listen time and then starts the base timer. afterInterval()
 * adds the elapsed time to the restored time and calls upload for any threshold crossed but not
 * yet recorded; release() undoes the registrations.
 */
package com.ximalaya.ting.android.live.biz.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.biz.radio.model.GuardTaskDateInfo;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.ListenTimeUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * description 上报护驾粉丝团任务相关逻辑
 *
 */
public class RadioGuardTaskManager extends ListenTimeUtil implements ILoginStatusChangeListener {
    public final String TAG = "RadioGuardTaskManager";

    public static final String SP_LISTEN_TIME_INFO = "sp_live_radio_listen_time";

    // 注意：只能存储一天的数据
    private Map<String, String> mUploadRecordMap ;

    private long mRoomId;

    private Gson mGson = new Gson();
    private GuardTaskDateInfo mPresideGuardTaskMapInfo;// 当前登录用户的当前设备上的听护驾主播的时间记录
    private GuardTaskDateInfo.GuardTaskPresideInfo mTodayTaskInfo;
    private long mInitUid;
    private String mInitDay;

    private boolean mRegisterSendMsgReceiver;

    public static final long ONE_MINUTE = 60 * 1000;

    /**
     * Handles the first-talk task once per host per day: it uses today's persisted talk flag, not
     * the record map, to decide whether the host was already talked to.
     */
    private final BroadcastReceiver mSendMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals("com.ximalaya.ting.android.action.SEND_MESSAGE_IN_ENT_ROOM", intent.getAction())) {
                return;
            }
            LiveHelper.Logger2.log("mSendMessageReceiver called");

            long presideId = getPresideId();
            if (presideId <= 0) {
                return;
            }
            if (getTodayTaskInfo().alreadyTalkToPreside(presideId)) {
                LiveHelper.Logger2.log("mSendMessageReceiver alreadyTalkToPreside ");
                return;
            }

            LiveHelper.Logger2.log("mSendMessageReceiver upload");
            upload(CommonRequestForRadio.TASK_TYPE_FIRST_TALK, presideId, -1);
        }
    };

    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built instance.
     */
    private static volatile RadioGuardTaskManager instance = null;

    private RadioGuardTaskManager() {
        mUploadRecordMap = new HashMap<>();
        // Loads the persisted data for whichever user is logged in when the singleton is first
        // created.
        initTodayTaskInfo();
    }

    public static RadioGuardTaskManager getInstance() {
        if (instance == null) {
            synchronized (RadioGuardTaskManager.class) {
                if (instance == null) {
                    instance = new RadioGuardTaskManager();
                }
            }
        }
        return instance;
    }

    private void upload(String taskType, long presideId, long duration) {
    }

    /**
     * Both listen tasks must have a non-empty record for today; afterInterval stops the timer once
     * this holds.
     */
    private boolean finishTodayListenTask(long presideId) {
        return hasUploaded(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE)
                && hasUploaded(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE);
    }

    /**
     * Returns 0 when no provider exists, and callers treat any value of 0 or below as no current
     * host.
     */
    private long getPresideId() {
        long presideId = 0;
        if (GuardianGroupInfoProvider.getInstance() != null) {
            presideId = GuardianGroupInfoProvider.getInstance().getPresideId();
        }
        return presideId;
    }

    /**
     * A missing entry and an empty string both count as not uploaded, which is how
     * clearCurrentTaskInfo and failed marks reset a task.
     */
    private boolean hasUploaded(long presideId, String taskType) {
        String value = getUploadRecord(presideId, taskType);
        return !TextUtils.isEmpty(value);
    }

    /**
     * 获取上传记录
     */
    private String getUploadRecord(long presideId, String taskType) {
        return mUploadRecordMap.get(getKey(presideId, taskType));
    }

    private String getKey(long presideId, String taskType) {
        // The day is part of the key, so records from an earlier day never match today's lookups,
        // and a user switch also changes the key.
        String key = UserInfoMannage.getUid() + "-" + presideId + "-" + taskType + "-" + getDay();
        LiveHelper.Logger2.log("RadioGuardTaskManagerxyz getUploadRecord key:" + key);
        return key;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; fields are not zero-padded, so the third month's
     * fifth day appears as 3-5 after the year. The result is compared with mInitDay to detect a
     * day change.
     */
    public static String getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        return String.format(Locale.CHINA, "%d-%d-%d", year, month, dayOfMonth);
    }

    /**
     * Wipes today's listen and talk data for the current host, persists that, and resets all three
     * records to empty so every task counts as pending again; it does nothing without a host.
     */
    public void clearCurrentTaskInfo() {
        long presideId = getPresideId();

        if (presideId > 0) {
            getTodayTaskInfo().setListenInfo(presideId, null);
            getTodayTaskInfo().saveTalkData(presideId, false);
            saveListenData();

            String key = getKey(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE);
            mUploadRecordMap.put(key, "");
            key = getKey(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE);
            mUploadRecordMap.put(key, "");
            key = getKey(presideId, CommonRequestForRadio.TASK_TYPE_FIRST_TALK);
            mUploadRecordMap.put(key, "");

            LiveHelper.Logger2.log("clearMemoryRecord :" + mUploadRecordMap);
        }
    }

    /**
     * Server flags overwrite the local ones in both directions: a false flag writes an empty
     * record and clears the upload bit. onError leaves local state as it is.
     */
    public void getCurrentPresideGroupInfo(final long presideId) {
        if (presideId <= 0) {
            return;
        }

        CommonRequestForRadio.guardianGroupInfo(presideId, new IDataCallBack<GuardianGroupInfo>() {
            @Override
            public void onSuccess(@Nullable GuardianGroupInfo result) {
                if (result == null || result.taskCompleteInfo == null) {
                    return;
                }

                getTodayTaskInfo().saveTalkData(presideId, result.taskCompleteInfo.firstTalkCompleted);
                GuardTaskDateInfo.ListenInfoBean listenInfoBean = getTodayTaskInfo().getListenInfo(presideId);
                // No local entry for this host yet today, so a fresh bean is created and then
                // stored under the host.
                if (listenInfoBean == null) {
                    listenInfoBean = new GuardTaskDateInfo.ListenInfoBean();
                }
                boolean uploadListen5 = result.taskCompleteInfo.listen5Completed;
                listenInfoBean.setUploadListen5(uploadListen5);
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE, uploadListen5);

                boolean uploadListen20 = result.taskCompleteInfo.listen20Completed;
                listenInfoBean.setUploadListen20(uploadListen20);
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE, uploadListen20);

                getTodayTaskInfo().setListenInfo(presideId, listenInfoBean);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Restores today's accumulated listen time for the host into lastListenTime and resets
     * startTime, so afterInterval can add only the time since this call.
     */
    private void initListenInfo(long presideId) {
        GuardTaskDateInfo.ListenInfoBean listenInfoBean = getTodayTaskInfo().getListenInfo(presideId);
        LiveHelper.Logger2.log("RadioGuardTaskManagerListenTime" + "  收听这个主播的时间 " + presideId + ": " + listenInfoBean);
        if (listenInfoBean != null) {
            // Everything is already reported and some time was saved, so both records are marked
            // and the timer stops; startTime is left untouched because no counting follows.
            if (listenInfoBean.isAllUploaded() && listenInfoBean.getTime() > 0) {
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE);
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE);
                stopTimer();
                LiveHelper.Logger2.log("RadioGuardTaskManagerListenTime" + "  今天的已经都上报过 停止");
                return;
            }

            if (listenInfoBean.isUploadListen5()) {
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE);
            }
            if (listenInfoBean.isUploadListen20()) {
                markListenFinished(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE);
            }

            lastListenTime = listenInfoBean.getTime();

        } else {
            // First listen to this host today: an empty bean is stored and counting starts from
            // zero.
            listenInfoBean = new GuardTaskDateInfo.ListenInfoBean();

            getTodayTaskInfo().setListenInfo(presideId, listenInfoBean);
            lastListenTime = 0;
        }

        startTime = System.currentTimeMillis();
    }

    private void markListenFinished(long presideId, String taskType) {
        markListenFinished(presideId, taskType, true);
    }

    /**
     * "success" marks a task done; false stores an empty string, which hasUploaded treats the same
     * as never uploaded.
     */
    private void markListenFinished(long presideId, String taskType, boolean uploadSuccess) {
        String key = getKey(presideId, taskType);
        mUploadRecordMap.put(key, uploadSuccess ? "success" : "");

        LiveHelper.Logger2.log("RadioGuardTaskManager" + "更新 mUploadRecordMap: " + key + ", " + mUploadRecordMap);
    }

    @Override
    protected boolean notRecordType() {
        // Reports true whenever there is no player manager or the current sound is not an
        // entertainment live model.
        return mXmPlayerManager == null || !PlayTools.isPlayModelEntLive(mXmPlayerManager.getCurrSound());
    }

    private long getFirstListenTime() {
        return 5 * ONE_MINUTE;
    }

    private long getSecondListenTime() {
        return 20 * ONE_MINUTE;
    }

    @Override
    public void start() {
        // The flag keeps repeated start() calls from registering the receiver twice; release()
        // clears it.
        if (!mRegisterSendMsgReceiver) {
            LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.SEND_MESSAGE_IN_ENT_ROOM",
                    mSendMessageReceiver);
            mRegisterSendMsgReceiver = true;
        }

        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);

        long presideId = getPresideId();
        // Without a host no listen info is set up and the base timer is not started.
        if (presideId <= 0) {
            return;
        }

        getCurrentPresideGroupInfo(presideId);

        initListenInfo(presideId);

        super.start();
    }

    @Override
    protected long getUploadGap() {
        // The gap handed to the base class is 5 seconds in debug builds and five minutes
        // otherwise.
        if (ConstantsOpenSdk.isDebug) {
            return 5000;
        }
        return 5 * ONE_MINUTE;
    }

    @Override
    protected void afterInterval() {
        // Stops counting once the user logs out or the provider is gone.
        if (!UserInfoMannage.hasLogined() || GuardianGroupInfoProvider.getInstance() == null) {
            stopTimer();
            return;
        }

        long lastGapListenTime = System.currentTimeMillis() - startTime;
        LiveHelper.Logger2.log("RadioGuardTaskManagerxyz" + "  afterInterval "
                + " lastListenTime:" + lastListenTime
                + ", thisTimeListenGap: " + lastGapListenTime);

        long presideId = getPresideId();
        if (presideId > 0) {
            // Example: 3 minutes were saved earlier and startTime was 4 minutes ago, so listenTime
            // is 7 minutes, which falls in the 5-to-20 band and only the 5-minute task is checked.
            long listenTime = lastListenTime + lastGapListenTime;
            // Clamped because the elapsed part comes from wall-clock time and goes negative if the
            // clock is set back.
            if(listenTime < 0){
                listenTime = 0;
            }
            LiveHelper.Logger2.log("RadioGuardTaskManagerxyz" + " listenTime:" + listenTime);
            LiveHelper.Logger2.log("RadioGuardTaskManagerxyz" + " upload interval:" + getFirstListenTime() + " / " + getSecondListenTime());
            LiveHelper.Logger2.log("RadioGuardTaskManagerxyz" + " day:" + getDay());

            if (finishTodayListenTask(presideId)) {
                stopTimer();
                return;
            }

            if(listenTime >= getFirstListenTime() && listenTime < getSecondListenTime()){
                if (!hasUploaded(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE)) {
                    upload(CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE, presideId, listenTime);
                }
            } else if (listenTime >= getSecondListenTime()) {
                if (!hasUploaded(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE)) {
                    upload(CommonRequestForRadio.TASK_TYPE_LISTEN_20_MINUTE, presideId, listenTime);
                }
                if (!hasUploaded(presideId, CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE)) {
                    upload(CommonRequestForRadio.TASK_TYPE_LISTEN_5_MINUTE, presideId, listenTime);
                }
            }
        }
    }

    /**
     * When logged out nothing is read and empty objects are used; otherwise the current user's
     * JSON is parsed and today's entry is picked by getDay().
     */
    private void initTodayTaskInfo() {
        mPresideGuardTaskMapInfo = null;
        if (UserInfoMannage.hasLogined()) {
            //从本地缓存取
            String presideGuardTaskMapInfoStr = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                    .getString(getTaskSpInfoKey());

            LiveHelper.Logger2.log("RadioGuardTaskManagerListenTime:" + "  从 sp 读取的数据：" + presideGuardTaskMapInfoStr);

            if (!TextUtils.isEmpty(presideGuardTaskMapInfoStr)) {
                GuardTaskDateInfo storeInfo = mGson.fromJson(presideGuardTaskMapInfoStr, GuardTaskDateInfo.class);

                if(storeInfo != null){
                    mPresideGuardTaskMapInfo = storeInfo;
                }
            }
        }

        if(mPresideGuardTaskMapInfo == null){
            mPresideGuardTaskMapInfo = new GuardTaskDateInfo();
        }

        // The stored object maps a day string to that day's per-host info, so data from other days
        // stays in the blob but is not used here.
        mTodayTaskInfo = mPresideGuardTaskMapInfo.getListenInfo(getDay());
        if(mTodayTaskInfo == null){
            mTodayTaskInfo = new GuardTaskDateInfo.GuardTaskPresideInfo();
        }

        // Snapshot of user and day that getTodayTaskInfo compares against to detect a user switch
        // or day change.
        mInitUid = UserInfoMannage.getUid();
        mInitDay = getDay();
    }

    public boolean isRunning() {
        return mTimerExecutor != null && mTimerExecutor.isRunning();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
    }

    public GuardTaskDateInfo.GuardTaskPresideInfo getTodayTaskInfo() {
        // 用户不一致，则重新取
        if (mTodayTaskInfo == null || mInitUid != UserInfoMannage.getUid() || !TextUtils.equals(mInitDay, getDay())) {
            initTodayTaskInfo();
        }

        return mTodayTaskInfo;
    }

    /**
     * Writes today's info back under today's day, then serializes the whole day map and stores it
     * under the current user's key.
     */
    @Override
    protected void saveListenData() {
        if(mPresideGuardTaskMapInfo == null){
            mPresideGuardTaskMapInfo = new GuardTaskDateInfo();
        }
        mPresideGuardTaskMapInfo.setListenInfo(getDay(), getTodayTaskInfo());

        String value = mGson.toJson(mPresideGuardTaskMapInfo);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString(getTaskSpInfoKey(), value);
        LiveHelper.Logger2.log("RadioGuardTaskManagerListenTime:" + "  保存数据到 sp: " + getTaskSpInfoKey());
        LiveHelper.Logger2.log("RadioGuardTaskManagerListenTime:" + "  : " + value);
    }

    private String getTaskSpInfoKey() {
        // The uid suffix keeps each account's data separate on a shared device.
        return SP_LISTEN_TIME_INFO + UserInfoMannage.getUid();
    }

    /**
     * Counterpart to start(): stops the timer, removes the receiver and login listener, and clears
     * the flag so a later start() registers again.
     */
    public void release() {
        stopTimer();
        LiveLocalBroadcastManager.unregister(mSendMessageReceiver);
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        mRegisterSendMsgReceiver = false;
    }

    public RadioGuardTaskManager setRoomId(long roomId) {
        mRoomId = roomId;
        return this;
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModel) {
        // Reload so the newly logged-in user's stored data is used.
        initTodayTaskInfo();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModel) {
        // Counting stops at logout; afterInterval would also stop it on its next run.
        stopTimer();
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModel, LoginInfoModelNew newLoginInfoModel) {
        // A different account has its own SharedPreferences key and record keys, so its data is
        // loaded afresh.
        initTodayTaskInfo();
    }
}
