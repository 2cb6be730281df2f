/*
 * Acts as the app's download service, wrapping a DownloadTaskManager that most methods simply
 * delegate to. Before tracks are queued it runs its own checks: a null check, a storage permission
 * request, a ten-task cap for users who are not logged in, quality stamping, and a confirmation
 * step when the network type needs one. init must run first: it stores the Context and calls
 * initData, which creates the manager, a main-looper Handler and the event notifier, then starts
 * an asynchronous database load of uid 0's tasks. Task events fan out through
 * dispatchDownloadEvent to two callback lists, and data-ready notices go to the data-change
 * listeners. The current user id and the track quality settings are kept in fields, and the
 * quality settings are mirrored to shared preferences.
 */
package com.ximalaya.ting.android.host.manager.download;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.downloadservice.DownloadTask;
import com.ximalaya.ting.android.downloadservice.DownloadTaskManager;
import com.ximalaya.ting.android.downloadservice.DownloadedAlbum;
import com.ximalaya.ting.android.downloadservice.ExecutorDelivery;
import com.ximalaya.ting.android.downloadservice.VideoDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.downloadservice.base.DownLoadTipsMsg;
import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.downloadservice.base.IDownloadService;
import com.ximalaya.ting.android.downloadservice.base.IDownloadTaskCallback;
import com.ximalaya.ting.android.downloadservice.database.DatabaseManager;
import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadServiceImpl implements IDownloadService {
    /**
     * Cap on the task count for a user who is not logged in. exceedsUnloggedTaskLimit compares the
     * existing count plus the new ones against it, so the tenth task is allowed and the eleventh
     * is refused.
     */
    public static final int MAX_UNLOGGED_TASKS = 10;

    /**
     * 是否已初始化
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Handler on the main looper, made in initData and used only to build eventNotifier.
     */
    private Handler handler;
    /**
     * Delivers each event from dispatchDownloadEvent to one callback. It is null until initData
     * runs.
     */
    private ExecutorDelivery eventNotifier;

    /**
     * Stored by init before initData runs, because DatabaseManager.init and every created download
     * task take it.
     */
    private Context context;

    /**
     * 下载执行的数据回调回调
     */
    private CopyOnWriteArrayList<IDownloadCallback> downloadCallbacks = new CopyOnWriteArrayList<IDownloadCallback>();

    /**
     * 下载执行的数据回调回调
     */
    @NonNull
    private List<IDownloadTaskCallback> downloadTaskCallbacks = new CopyOnWriteArrayList<>();

    /**
     * 下载任务管理类
     */
    DownloadTaskManager taskManager;

    /**
     * 数据发生变化的监听器
     */
    CopyOnWriteArrayList<IDownloadService.OnDataChangedListener> dataChangeListeners =
            new CopyOnWriteArrayList<>();

    //开始从数据库读取下载数据时置为true
    volatile boolean fetchDataBase = false;

    /**
     * Whether the quality setting has been turned on. init loads it with a default of false, and
     * only activeTrackQualitySetting switches it on.
     */
    private boolean trackQualitySettingActive;
    /**
     * Quality level stamped onto audio tracks as they are queued. init loads it with a default of
     * 100, and setTrackQualityLevel persists changes.
     */
    private int trackQualityLevel;

    public DownloadServiceImpl() {

    }

    /**
     * Id of the user whose tasks are loaded, where 0 stands for no logged-in user. userChange and
     * userLogout keep it in step with the account.
     */
    private long currentUid = 0;

    @Override
    public void init(Context context) {
        // The context must be stored before initData, which passes it to DatabaseManager.init.
        this.context = context;

        initData();
        // The preferences are read after initData, so a second init call reloads the settings even
        // though initData returns early.
        trackQualitySettingActive =
                SharedPreferencesUtil.getInstance(this.context).getBoolean("is_track_quality_setting_active", false);
        trackQualityLevel = SharedPreferencesUtil.getInstance(this.context)
                .getInt("track_quality_level", 100);
    }

    /**
     * Queues one track, as audio or, when forceVideoDownLoad is set, as video. It returns false
     * without queuing when the track is null, storage permission is not yet granted, or a
     * logged-out user would pass the task cap. Otherwise it adds the task and returns true, even
     * when starting still waits on a network confirmation.
     */
    public boolean addTrackTask(Track track, boolean priority, boolean forceVideoDownLoad) {
        if (!isValidTrack(track)) {
            CustomToast.showFailToast("下载失败，无效的声音！");
            return false;
        }

        //如果没有授权的需要再次点击下才能下载
        if (!requestPermissionIfNeeded()) {
            return false;
        }

        //未登录时限制下载数量
        boolean isOverLimitCount = exceedsUnloggedTaskLimit(1);
        if (isOverLimitCount) {
            // Sends the user to login instead of queuing, so the request is dropped and must be
            // repeated after logging in.
            UserInfoMannage.gotoLogin(getContext(), 11);
            return false;
        }
        // Audio downloads take the quality level of the located download service, while video
        // downloads keep the track's own settings.
        if (!forceVideoDownLoad) {
            track.setTrackQualityLevel(ServiceLocator.getDownloadService().getTrackQualityLevel());
        }
        // If a task with the same data id is already queued, its Track object is reused with the
        // new request's quality fields copied over. The new task therefore wraps the existing
        // track rather than a second copy.
        Track task = findTaskTrack(track);
        if (task != null) {
            //针对视频下载,更新一些音质属性
            if (forceVideoDownLoad) {
                task.setVideoQualityLevel(track.getVideoQualityLevel());
                task.setDownloadVideoQualityLevel(track.getDownloadVideoQualityLevel());
                task.setVideoDownloadSize(track.getVideoDownloadSize());
            } else {
                task.setTrackQualityLevel(track.getTrackQualityLevel());
            }
            track = task;
        }
        long uid = 0;
        // Only paid tracks are tied to the logged-in uid; free tracks keep uid 0.
        if (track.isPaid()) {
            uid = UserInfoMannage.getUid();
        }

        BaseDownloadTask createDownloadTask = createDownloadTask(track, forceVideoDownLoad);
        createDownloadTask.setUid(uid);
        // The task is added to the manager before any confirmation dialog, so it is already held
        // there while the dialog shows.
        taskManager.addTask(createDownloadTask, true);
        // When this track's network type needs the user's consent, starting is handed to
        // StartOrPriorityTaskCallback along with the priority flag and the task. Otherwise the
        // task is started or prioritised at once.
        if (NetworkUtils.isNetworkTypeNeedConfirm(NetworkUtils.getPlayType(track))) {
            DownloadTools.DownloadDialogOptions options = new DownloadTools.DownloadDialogOptions();
            options.downloadType = NetworkUtils.getPlayType(track);
            DownloadTools.confirmEnableNetworkWithoutWifi(new StartOrPriorityTaskCallback(this, priority, createDownloadTask), null, options);
        } else {
            if (priority) {
                priorityTask(createDownloadTask);
            } else {
                startTask(createDownloadTask);
            }
        }
        return true;
    }

    /**
     * 初始化数据库并加载下载数据
     */
    @Override
    public synchronized void initData() {
        if (initialized.get()) {
            return;
        }
        initialized.set(true);

        DatabaseManager.init(context);

        handler = new Handler(Looper.getMainLooper());

        taskManager = new DownloadTaskManager(this);
        eventNotifier = new ExecutorDelivery(handler);

        currentUid = 0;

        // The first load is for uid 0, with auto-resume off, isCancelWhenInactive on, and not
        // marked as a user change.
        fetchDownloadData(currentUid, false, true, false);
    }

    /**
     * Marks a database load as started and hands the query to DatabaseUtils2 asynchronously.
     * Results come back to TrackListRestoreCallback, which keeps the uid and both flags for
     * restoring the list.
     */
    private void fetchDownloadData(long uid, boolean isAutoResumeTask, boolean isCancelWhenInactive, boolean isChangeDownloadData) {
        fetchDataBase = true;

        DatabaseUtils2.queryTracksAsync(new TrackListRestoreCallback(this, uid, isAutoResumeTask, isChangeDownloadData), uid, isCancelWhenInactive);
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return DatabaseManager.getDatabase();
    }

    @Override
    public List<BaseDownloadTask> getUnfinishedTasks() {
        return taskManager.getUnfinishedTasks();
    }

    @Override
    public List<BaseDownloadTask> getFinishedTasks() {
        return taskManager.getFinishedTasks();
    }

    @Override
    public List<BaseDownloadTask> getTasks() {
        return taskManager.getTasks();
    }

    @Override
    public List<BaseDownloadTask> getFinishedTasksByFileType(int type) {
        return taskManager.getFinishedTasksByFileType(type);
    }

    @Override
    public BaseDownloadTask queryTaskFromCacheById(long trackId) {
        return taskManager.queryTaskFromCacheById(trackId);
    }

    @Override
    public boolean isTrackQualitySettingActive() {
        return trackQualitySettingActive;
    }

    @Override
    public void activeTrackQualitySetting() {
        if (trackQualitySettingActive) {
            return;
        }
        // A one-way switch: nothing here turns it off again, and the preference is written only
        // the first time.
        trackQualitySettingActive = true;
        SharedPreferencesUtil.getInstance(context).saveBoolean("is_track_quality_setting_active", trackQualitySettingActive);
    }

    /**
     * Linear scan over all tasks. It returns the Track of the first task with the same data id, or
     * null when none matches.
     */
    private Track findTaskTrack(@NonNull Track track) {
        Track task = null;
        List<BaseDownloadTask> tasks = taskManager.getTasks();
        for (BaseDownloadTask item : tasks) {
            if (item.getTrack().getDataId() == track.getDataId()) {
                task = item.getTrack();
                break;
            }
        }
        return task;
    }

    @Override
    public void addTask(BaseDownloadTask task, boolean isPriority) {
        taskManager.addTask(task, isPriority);
    }

    @Override
    public void addTasks(List<BaseDownloadTask> tasks) {
        taskManager.addTasks(tasks);
    }

    @Override
    public void addDownloadedTask(BaseDownloadTask task) {
        taskManager.addDownloadedTask(task);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IDownloadService getDownloadService() {
        return taskManager.getDownloadService();
    }

    @Override
    public boolean addTask(Track track, boolean isPriority) {
        // Audio entry point: the video flag is always false.
        return addTrackTask(track, isPriority, false);
    }

    @Override
    public synchronized boolean addTask(Track track) {
        return addTask(track, false);
    }

    /**
     * Queues a list without the permission, login-cap or network checks that addTrackTask applies.
     * Listeners are notified with event 5 once after the whole list, not once per track.
     */
    @Override
    public synchronized void addTasksByTrackList(List<Track> tracks) {
        if (tracks == null) {
            return;
        }

        Track track;
        for (int i = 0; i < tracks.size(); i++) {
            track = tracks.get(i);
            track.setTrackQualityLevel(ServiceLocator.getDownloadService().getTrackQualityLevel());
            // The task is built before the status check, so a finished track still gets a task
            // object that is then dropped.
            BaseDownloadTask createTask = createTask(track);
            int status = track.getDownloadStatus();

            //已下载完成的任务不再添加
            if (status == 4) {
                continue;
            }

            // Auto-paused tracks are revived and started at once. Every other track is queued
            // without being started here, and its status is set to 2.
            if (track.isAutoPaused()) {
                //自动暂停的任务重新开始下载
                track.setAutoPaused(false);
                //非下载中的任务重置下载状态
                if (status != 1) {
                    createTask.getTrack().setDownloadStatus(0);
                }
                taskManager.addTask(createTask, true);
                taskManager.startTask(track);
            } else {
                taskManager.addTask(createTask, true);
                track.setDownloadStatus(2);
            }
        }
        dispatchDownloadEvent(5, null);
    }

    private BaseDownloadTask createTask(Track track) {
        return createDownloadTask(track, false);
    }

    /**
     * Chooses the task type. The video flag gives a VideoDownloadTask. Otherwise, a track that is
     * neither paid nor anti-leech uses the free provider factory, and one that is either uses the
     * charge factory; for example, a free track with anti-leech set goes to the charge factory.
     */
    final BaseDownloadTask createDownloadTask(Track track, boolean new_version_low) {
        if (new_version_low) {
            return new VideoDownloadTask(taskManager, context, track, new DownloadProvideFactory());
        }
        if (!track.isPaid() && !track.isAntiLeech()) {
            return new DownloadTask(taskManager, context, track, new FreeDownloadProvideFactory());
        } else {
            return new DownloadTask(taskManager, context, track, new ChargeDownloadProvideFactory());
        }
    }

    /**
     * 获取下载状态
     */
    @Override
    public int getDownloadStatus(Track track) {
        return taskManager.getDownloadStatus(track);
    }

    @Override
    public void startTask(BaseDownloadTask task) {
        taskManager.startTask(task);
    }

    @Override
    public void startTask(Track track) {
        taskManager.startTask(track);
    }

    @Override
    public void priorityTask(BaseDownloadTask task) {
        taskManager.priorityTask(task);
    }

    @Override
    public void priorityTask(Track track) {
        taskManager.priorityTask(track);
    }

    /**
     * 暂停任务
     *
     * @param task -BaseDownloadTask
     */
    @Override
    public void pauseTask(BaseDownloadTask task) {
        taskManager.pauseTask(task);
    }

    /**
     * 暂停任务
     *
     * @param track Track
     */
    @Override
    public synchronized void pauseTask(Track track) {
        taskManager.pauseTask(track);
    }

    @Override
    public void pauseAllTask(boolean isNeedVibrate, boolean isNotificationChangeImmediately) {
        taskManager.pauseAllTask(isNeedVibrate, isNotificationChangeImmediately);
    }

    /**
     * 暂停指定用户的所有任务
     *
     * @param uid 用户id
     */
    @Override
    public void pauseAllTaskWithUid(boolean isNeedVibrate, boolean isNotificationChangeImmediate, long uid) {
        taskManager.pauseAllTaskWithUid(isNeedVibrate, isNotificationChangeImmediate, uid);
    }

    @Override
    public void resumeTask(BaseDownloadTask task) {
        // The confirmation dialog is used only for a non-null task whose network type needs
        // consent, and ResumeTaskCallback then carries the task. Any other case, including a null
        // task, goes straight to the manager.
        if (null != task && NetworkUtils.isNetworkTypeNeedConfirm(NetworkUtils.getPlayType(task.getTrack()))) {
            DownloadTools.DownloadDialogOptions options = new DownloadTools.DownloadDialogOptions();
            options.downloadType = NetworkUtils.getPlayType(task.getTrack());
            DownloadTools.confirmEnableNetworkWithoutWifi(
                    new ResumeTaskCallback(this, task),
                    null,
                    options);
        } else {
            taskManager.resumeTask(task);
        }
    }

    @Override
    public synchronized void resumeTask(Track track) {
        // Unlike the task overload, a track resume always goes through
        // NetworkUtils.confirmNetwork, passing the track's play type with ResumeTrackCallback as
        // the callback.
        int playType = NetworkUtils.getPlayType(track);
        NetworkUtils.confirmNetwork(new ResumeTrackCallback(this, track), false, playType);
    }

    @Override
    public synchronized void resumeAllTask() {
        // Resumes everything through the network confirmation with play type 0, using a callback
        // that holds this service.
        NetworkUtils.confirmNetwork(new ConfirmResumeAllCallback(this), false, 0);
    }

    @Override
    public void resumeAllTask(boolean isAutoResumeTask) {
        // Same as resumeAllTask, but passes isAutoResumeTask on to the callback.
        NetworkUtils.confirmNetwork(new ConfirmResumeAllWithFlagCallback(this, isAutoResumeTask), false, 0);
    }

    /**
     * Batch add that checks the login cap for the whole list at once. With 8 tasks queued and 3
     * new tracks, 8 + 3 = 11 exceeds 10, so none are added. A null or empty list returns without
     * calling callBack.
     */
    @Override
    public synchronized void addTasksByTrackList(List<Track> trackList, IDataCallBack callBack) {
        if (trackList == null || trackList.size() == 0) {
            return;
        }

        boolean isAddFailedBecauseReachLimit = exceedsUnloggedTaskLimit(trackList.size());
        if (isAddFailedBecauseReachLimit) {
            UserInfoMannage.gotoLogin(getContext(), 11);
            return;
        }
        List<BaseDownloadTask> tasks = new LinkedList<>();
        // The uid comes from the first track only and is applied to every task in the batch, so a
        // paid first track ties the whole list to the logged-in user.
        long uid = 0L;
        if (trackList.get(0) != null && trackList.get(0).isPaid()) {
            uid = UserInfoMannage.getUid();
        }
        // Null tracks are skipped. Every other track takes the located service's quality level
        // before its task is built.
        for (Track track : trackList) {
            if (track != null) {
                track.setTrackQualityLevel(ServiceLocator.getDownloadService().getTrackQualityLevel());
            }
            if (track == null) continue;
            BaseDownloadTask task = createTask(track);
            task.setUid(uid);
            tasks.add(task);
        }
        taskManager.addTasks(tasks);
        // Whether to ask for network consent is judged from the first track's play type alone.
        // With consent needed, callBack is passed into ResumeAllTaskCallback, and the other two
        // callbacks get this service.
        if (NetworkUtils.isNetworkTypeNeedConfirm(NetworkUtils.getPlayType(trackList.get(0)))) {
            DownloadTools.confirmEnableNetworkWithoutWifi(new ResumeAllTaskCallback(this, callBack),
                    new NoOpDialogCallback(this),
                    false,
                    new NoOpFreeFlowGotoCallback(this),
                    false);

        } else {
            // Without a confirmation step, the manager resumes all of its tasks, not only the ones
            // just added. callBack is then told of success with a null result.
            taskManager.resumeAllTask();
            if (callBack != null) {
                callBack.onSuccess(null);
            }
        }
    }

    /**
     * 返回当前的任务
     *
     * @return 返回当前任务 ,如果没有任务返回null
     */
    @Override
    public BaseDownloadTask getCurrentExecutingTask() {
        return taskManager.getCurrentExecutingTask();
    }

    @Override
    public void setCurrentExecutingTask(BaseDownloadTask task) {
        taskManager.setCurrentExecutingTask(task);
    }

    @Override
    public Track queryTrackFromCacheById(long trackId) {
        BaseDownloadTask task = taskManager.queryTaskFromCacheById(trackId);
        // Returns the cached task's Track, or null when no task with that id is cached.
        return task != null ? task.getTrack() : null;
    }

    @Override
    public boolean isFetchDataBase() {
        return fetchDataBase;
    }

    @Override
    public void setFetchDataBase(boolean fetchDataBase) {
        this.fetchDataBase = fetchDataBase;
    }

    /**
     * 是否已下载
     */
    @Override
    public boolean isDownloaded(Track track) {
        return taskManager.isDownloaded(track);
    }

    /**
     * 是否已下载,并且文件存在
     */
    @Override
    public boolean isDownloadedAndFileExist(Track track) {
        return taskManager.isDownloadedAndFileExist(track);
    }

    @Override
    public boolean isAddToDownload(Track track) {
        return taskManager.isAddToDownload(track);
    }

    /**
     * 更新收藏状态
     *
     * @param trackId    音频id
     * @param isDownload 是否已经下载
     * @param isFavorite 是否已经收藏
     */
    @Override
    public void updateFavorState(long trackId, boolean isDownload, boolean isFavorite) {
        taskManager.updateFavorState(trackId, isDownload, isFavorite);
    }

    @Override
    public void dispatchDownloadEvent(final int eventType, @Nullable final BaseDownloadTask task) {
        Track track = null;
        if (null != task) {
            track = task.getTrack();
        }
        for (IDownloadCallback callback : downloadCallbacks) {
            eventNotifier.deliverTrackEvent(callback, track, eventType);
        }

        for (IDownloadTaskCallback callback : downloadTaskCallbacks) {
            eventNotifier.deliverTaskEvent(callback, task, eventType);
        }

        // Event 8 also triggers a cover-image cleanup for the event's track, checked against every
        // task the manager still holds.
        if (eventType == 8) {
            checkUnUseImgAtRemoveOneTrack(track, taskManager.getTasks());
        }
    }

    /**
     * 检查删除任务的图片的使用情况，如果删除后没有在使用的地方，则删除图片
     *
     * @param tasks 需要删除的任务列表
     */
    @Override
    public void checkUnUseImgAtRemoveList(List<BaseDownloadTask> tasks, List<BaseDownloadTask> unFinishTask) {
        if (null != tasks && !tasks.isEmpty()) {
            for (BaseDownloadTask task : tasks) {
                if (null != task) {
                    checkUnUseImgAtRemoveOneTrack(task.getTrack(), unFinishTask);
                }
            }
        }
    }

    /**
     * 检查删除的声音图片的使用情况，如果删除后没有在使用的地方，则删除图片
     *
     * @param track 需要删除的声音
     * @param tasks 下载任务
     */
    @Override
    public void checkUnUseImgAtRemoveOneTrack(Track track, List<BaseDownloadTask> tasks) {
        if (null != track) {
            boolean isDeleteSmallImg = true;
            boolean isDeleteLargeImg = true;
            boolean isDeleteAlbumImg = true;
            for (BaseDownloadTask task : tasks) {
                if (null != task) {
                    Track itemTrack = task.getTrack();
                    if (null != itemTrack) {
                        // An empty URL never counts as a match, so its flag stays set.
                        if (isDeleteSmallImg && !TextUtils.isEmpty(track.getCoverUrlSmall()) &&
                                track.getCoverUrlSmall().equals(itemTrack.getCoverUrlSmall())) {
                            isDeleteSmallImg = false;
                        }

                        if (isDeleteLargeImg && !TextUtils.isEmpty(track.getCoverUrlLarge()) &&
                                track.getCoverUrlLarge().equals(itemTrack.getCoverUrlLarge())) {
                            isDeleteLargeImg = false;
                        }

                        // The album cover is compared only when both tracks carry an album.
                        if (isDeleteAlbumImg && null != track.getAlbum() && !TextUtils.isEmpty(track.getAlbum().getCoverUrlSmall())
                                && null != itemTrack.getAlbum() &&
                                track.getAlbum().getCoverUrlSmall().equals(itemTrack.getAlbum().getCoverUrlSmall())) {
                            isDeleteAlbumImg = false;
                        }
                    }
                }
            }

            ImageManager imageManager = ImageManager.from(BaseApplication.getMyApplicationContext());
            if (isDeleteSmallImg) {
                imageManager.deleteBitmapFromDownloadCache(track.getCoverUrlSmall());
            }

            if (isDeleteLargeImg) {
                imageManager.deleteBitmapFromDownloadCache(track.getCoverUrlLarge());
            }

            // The album cover is deleted only when the track has an album to read it from.
            if (isDeleteAlbumImg && null != track.getAlbum()) {
                imageManager.deleteBitmapFromDownloadCache(track.getAlbum().getCoverUrlSmall());
            }
        }
    }

    @Override
    public void checkUnUseImgAtRemoveAlbumOrRemoveAll(List<BaseDownloadTask> unFinishTask) {
        if (null != unFinishTask && !unFinishTask.isEmpty()) {
            ImageManager imageManager = ImageManager.from(BaseApplication.getMyApplicationContext());
            for (BaseDownloadTask task : unFinishTask) {
                if (null == task) continue;
                Track itemTrack = task.getTrack();
                if (null != itemTrack) {
                    imageManager.deleteBitmapFromDownloadCache(itemTrack.getCoverUrlSmall());
                    imageManager.deleteBitmapFromDownloadCache(itemTrack.getCoverUrlLarge());
                    if (null != itemTrack.getAlbum()) {
                        imageManager.deleteBitmapFromDownloadCache(itemTrack.getAlbum().getCoverUrlSmall());
                    }
                }
            }
        }
    }

    @Override
    public void removeAllTrackListInAlbum(long albumId) {
        taskManager.removeAllTrackListInAlbum(albumId);
    }

    @Override
    public void deleteDownloadTask(BaseDownloadTask task) {
        taskManager.deleteDownloadTask(task);
    }

    /**
     * 删除下载任务
     *
     * @param track 即将删除的track
     */
    @Override
    public void deleteDownloadedTasks(Track track) {
        taskManager.deleteDownloadedTasks(track);
    }

    @Override
    public void deleteDownloadedTasks(List<Track> trackList) {
        taskManager.deleteDownloadedTasks(trackList);
    }

    @Override
    public void deleteAllDownloadedTask() {
        taskManager.deleteAllDownloadedTask();
    }

    @Override
    public void deleteDownloadingTask(Track track) {
        taskManager.deleteDownloadingTask(track);
    }

    @Override
    public void deleteAllDownloadingTask(IDbDataCallBack<Integer> callBack) {
        taskManager.deleteAllDownloadingTask(callBack);
    }

    @Override
    public void deleteAllTask() {
        taskManager.deleteAllTask();
    }

    @Override
    public void deleteTask(Track track) {
        taskManager.deleteTask(track);
    }

    @Override
    public void unRegisterDownloadCallback(IDownloadTaskCallback callback) {
        if (null != callback) {
            downloadTaskCallbacks.remove(callback);
        }
    }

    @Override
    public void dispatchDataChangeEvent(boolean isNeedUpdateUi) {
        for (IDownloadService.OnDataChangedListener listener : dataChangeListeners) {
            listener.onReady(isNeedUpdateUi);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void destroy() {
        // Clearing the flag lets a later initData rebuild the manager and reload from the
        // database.
        initialized.set(false);

        taskManager.destroy();

        // Empties downloadCallbacks and dataChangeListeners. unRegisterAllCallback is the call
        // that also empties downloadTaskCallbacks.
        downloadCallbacks.clear();
        dataChangeListeners.clear();
    }

    /**
     * @return 某个专辑下下载的音频列表
     */
    @Override
    public List<Track> getDownloadedTrackListInAlbum(long albumId) {
        return taskManager.getDownloadedTrackListInAlbum(albumId);
    }

    @Override
    public List<Track> getDownloadedTrackListInAlbumSorted(long albumId) {
        return taskManager.getDownloadedTrackListInAlbumSorted(albumId);
    }

    @Override
    public List<Track> getAllDownloadedTracksInAlbum(long albumId) {
        List<Track> tracks = new ArrayList<Track>();
        List<BaseDownloadTask> mTasks = getFinishedTasks();
        for (BaseDownloadTask task : mTasks) {
            if (task != null && task.getTrack() != null
                    && task.getTrack().getAlbum() != null
                    && task.getTrack().getAlbum().getAlbumId() == albumId
                    && !tracks.contains(task.getTrack())) {
                tracks.add(task.getTrack());
            }
        }
        return tracks;
    }

    /**
     * 加载已下载的专辑列表
     */
    @Override
    public List<DownloadedAlbum> getDownLoadedAlbumList() {
        return taskManager.getDownLoadedAlbumList();
    }

    @Override
    public void getAllDownloadedTracksInAlbum(long albumId, IDownloadService.QueryMediaCallback callback) {
        // Asynchronous variant: AlbumDownloadedTracksTask is given this service, the album id and
        // the callback, and myexec is passed the album id.
        AlbumDownloadedTracksTask task = new AlbumDownloadedTracksTask(this, albumId, callback);
        task.myexec(albumId);
    }

    @Override
    public List<Track> getSortedDownloadedTrack() {
        return taskManager.getSortedDownloadedTrack();
    }

    @Override
    public List<Track> getSortedDownloadedFreeTrack() {
        return taskManager.getSortedDownloadedFreeTrack();
    }

    @Override
    public List<BaseDownloadTask> getAllDownloadingTask() {
        return taskManager.getAllDownloadingTask();
    }

    //注册下载状态监听
    @Override
    public void registerDownloadCallback(IDownloadTaskCallback callback) {
        // Null and duplicates are ignored, so registering the same callback twice still delivers
        // each event once.
        if (callback != null && !downloadTaskCallbacks.contains(callback)) {
            downloadTaskCallbacks.add(callback);
        }
    }

    @Override
    public void registerDownloadCallback(IDownloadCallback callback) {
        if (callback != null && !downloadCallbacks.contains(callback)) {
            downloadCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterDownloadCallback(IDownloadCallback callback) {
        if (callback != null) {
            downloadCallbacks.remove(callback);
        }
    }

    @Override
    public void unRegisterAllCallback() {
        downloadCallbacks.clear();
        downloadTaskCallbacks.clear();
    }

    @Override
    public void registerDataChangeListener(OnDataChangedListener listener) {
        if (listener != null && !dataChangeListeners.contains(listener)) {
            dataChangeListeners.add(listener);
        }
    }

    @Override
    public void unRegisterDataChangeListener(OnDataChangedListener listener) {
        if (listener != null) {
            dataChangeListeners.remove(listener);
        }
    }

    @Override
    public void unRegisterAllDataChangeListener() {
        dataChangeListeners.clear();
    }

    @Override
    public void setTrackQualityLevel(int level) {
        trackQualityLevel = level;
        SharedPreferencesUtil.getInstance(context).saveInt("track_quality_level", trackQualityLevel);
    }

    @Override
    public int getTrackQualityLevel() {
        return trackQualityLevel;
    }

    /**
     * @return 获取已下载文件大小
     */
    @Override
    public long getDownloadedFileSize() {
        return taskManager.getDownloadedFileSize();
    }

    @Override
    public String getDownloadSavePath(Track track) {
        return taskManager.getDownloadSavePath(track);
    }

    @Override
    public void resetDownloadSavePath(Track track) {
        taskManager.resetDownloadSavePath(track);
    }

    @Override
    public boolean hasUnFinishDownload() {
        return taskManager.hasUnFinishDownload();
    }

    @Override
    public void restartTask(Track track) {
        taskManager.restartTask(track);
    }

    @Override
    public void showErrorTips(DownLoadTipsMsg downLoadTipsMsg) {
        // Nothing is shown for a null message or one that asks not to be shown. Otherwise an error
        // message uses the failure toast and anything else uses the success toast.
        if (null == downLoadTipsMsg || !downLoadTipsMsg.isShowTips()) {
            return;
        }
        if (downLoadTipsMsg.isErrorMsg()) {
            CustomToast.showFailToast(downLoadTipsMsg.getMsg());
        } else {
            CustomToast.showSuccessToast(downLoadTipsMsg.getMsg());
        }
    }

    @Override
    public void userChange(long uid, boolean isAutoResumeTask) {
        if (uid == currentUid || uid == 0) {
            return;
        }
        if (currentUid != 0) {
            taskManager.pauseAllTaskWithUid(true, true, currentUid);
        }
        currentUid = uid;
        fetchDownloadData(currentUid, isAutoResumeTask, false, true);
    }

    @Override
    public void userLogout(long oldUid, boolean needPause) {
        if (oldUid == 0) {
            return;
        }
        taskManager.pauseAllTaskWithUid(true, true, oldUid);
        currentUid = 0;
        for (IDownloadService.OnDataChangedListener listener : dataChangeListeners) {
            listener.onReady(true);
        }
    }

    @Override
    public void changeDownloadDataByUserId(long userId) {

    }

    @Override
    public String getNoContentTargetPageUrl() {
        // Reads the download_video key of the toc group from the configure centre, with null as
        // the fallback.
        return ConfigureCenter.getInstance().getString("toc", "download_video", null);
    }

    @Override
    public boolean addVideoTask(Track track) {
        return addTrackTask(track, false, true);
    }

    @Override
    public void notifyContentObserver() {

    }

    @Override
    public boolean isVideoDownloaded(@Nullable Track track) {
        if (track == null) return false;
        List<BaseDownloadTask> finishedTasksByFileType = taskManager.getFinishedTasksByFileType(2);
        for (BaseDownloadTask item : finishedTasksByFileType) {
            if (item.getTrack().getDataId() == track.getDataId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVideoDownloading(@Nullable Track track) {
        if (track == null) return false;
        List<BaseDownloadTask> tasks = taskManager.getTasks();
        for (BaseDownloadTask item : tasks) {
            if (item.getDownloadFileType() == 2 && item.getTrack().getDataId() == track.getDataId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public BaseDownloadTask queryVideoTask(@Nullable Track track) {
        if (track == null) return null;
        return queryVideoTaskByTrackId(track.getDataId());
    }

    @Override
    @Nullable
    public BaseDownloadTask queryVideoTaskByTrackId(long trackId) {
        List<BaseDownloadTask> tasks = taskManager.getTasks();
        for (BaseDownloadTask item : tasks) {
            if (item.getDownloadFileType() == 2 && item.getTrack().getDataId() == trackId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Logged-in users are never limited. Otherwise the current task count plus addCount must not
     * exceed MAX_UNLOGGED_TASKS, and a null task list counts as empty.
     */
    private boolean exceedsUnloggedTaskLimit(int addCount) {
        if (UserInfoMannage.hasLogined()) return false;
        List<BaseDownloadTask> tasks = getTasks();
        return tasks != null ? tasks.size() + addCount > MAX_UNLOGGED_TASKS : addCount > MAX_UNLOGGED_TASKS;
    }

    private boolean isValidTrack(Track track) {
        return track != null;
    }

    /**
     * Returns true only when the top activity can take permission callbacks and the main action
     * router's check, given the storage messages, reports true. In every other case, including a
     * thrown exception, it returns false, and addTrackTask then queues nothing.
     */
    private static boolean requestPermissionIfNeeded() {
        Activity activity = BaseApplication.getTopActivity();
        if (activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
            try {
                return Router.getMainActionRouter().getFunctionAction()
                        .hasPermissionAndRequest(
                                activity,
                                ((IMainFunctionAction.ISetRequestPermissionCallBack) activity),
                                new StoragePermissionMessages()
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
