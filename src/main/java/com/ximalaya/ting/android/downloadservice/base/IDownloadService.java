/*
 * Interface for the download service. It joins the task-manager, service and user-state contracts
 * with further operations: adding audio and video tasks singly or from a list, querying downloaded
 * tracks of an album synchronously or through QueryMediaCallback, registering progress callbacks,
 * and image-cleanup hooks used when tasks are removed. It also covers a track-quality setting,
 * switching data by user id, and a readiness listener channel. dispatchDataChangeEvent pushes one
 * boolean to every registered OnDataChangedListener, and dispatchDownloadEvent hands an int event
 * code together with a task to the service.
 */
package com.ximalaya.ting.android.downloadservice.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.routeservice.base.IService;

import java.util.List;

/**
 * 下载服务接口
 */
public interface IDownloadService extends IDownloadTaskManager, IService, IUserStateChanged {

    /**
     * The user oldUid has logged out: pauses that user's tasks when needPause, and leaves the
     * downloads with no user.
     */
    void userLogout(long oldUid, boolean needPause);

    /**
     * 初始化数据
     */
    void initData();

    /**
     * Returns the Android Context the implementation holds.
     */
    Context getContext();

    /**
     * 获取已下载的某个专辑下的track
     */
    List<Track> getAllDownloadedTracksInAlbum(long albumId);

    /**
     * 获取已下载的某个专辑下的track，结果通过回调返回
     */
    void getAllDownloadedTracksInAlbum(long albumId, QueryMediaCallback callback);

    /**
     * 添加下载任务
     */
    boolean addTask(Track track);

    /**
     * 添加下载任务
     * @param track
     * @param uiupdate  是否提示开始下载成功。批量下载时为false
     */
    boolean addTask(Track track, boolean uiupdate);

    /**
     * 批量添加任务
     */
    void addTasksByTrackList(List<Track> list);

    /**
     * 批量添加任务
     */
    void addTasksByTrackList(List<Track> list, IDataCallBack callBack);


    /**
     * Each callback type, IDownloadCallback and IDownloadTaskCallback, has its own
     * register/unregister overload pair. The overload is picked by the argument's static type, so
     * unregister with the same type used to register.
     */
    void registerDownloadCallback(IDownloadCallback downloadCallback);

    void unRegisterDownloadCallback(IDownloadCallback downloadCallback);

    void unRegisterAllCallback();

    void registerDownloadCallback(IDownloadTaskCallback downloadCallback);

    void unRegisterDownloadCallback(IDownloadTaskCallback downloadCallback);

    /**
     * Gives callers the SQLiteDatabase directly. isFetchDataBase and setFetchDataBase read and
     * write one boolean flag as a getter/setter pair.
     */
    SQLiteDatabase getDatabase();

    boolean isFetchDataBase();

    void setFetchDataBase(boolean fetchDataBase);

    /**
     * 分发下载的事件
     */
    void dispatchDownloadEvent(int event, BaseDownloadTask task);

    /**
     * 无内容时的目标页面地址
     */
    @Nullable
    String getNoContentTargetPageUrl();

    /**
     * 根据track，获得其对应的Video
     */
    @Nullable
    BaseDownloadTask queryVideoTask(@Nullable Track track);

    /**
     * 根据track的trackId，获得其对应的Video
     */
    @Nullable
    BaseDownloadTask queryVideoTaskByTrackId(long trackId);

    /**
     * 判断Video是否在下载中
     */
    boolean isVideoDownloading(@Nullable Track track);

    /**
     * 判断Video是否已经下载
     */
    boolean isVideoDownloaded(@Nullable Track track);

    /**
     * 添加视频下载任务
     */
    boolean addVideoTask(Track track);

    /**
     * 根据trackId，从缓存中获取track
     */
    Track queryTrackFromCacheById(long trackId);


    /**
     * Image-cleanup hooks taking the tasks being removed. The first also receives the full task
     * list to compare against, the second covers removing an album or everything, and the third
     * names the single removed Track.
     */
    void checkUnUseImgAtRemoveList(List<BaseDownloadTask> allTrack, List<BaseDownloadTask> removeTrackLst);

    void checkUnUseImgAtRemoveAlbumOrRemoveAll(List<BaseDownloadTask> removeTrackLst);

    void checkUnUseImgAtRemoveOneTrack(Track removeTrack, List<BaseDownloadTask> removeTrackLst);

    /**
     * 切换用户了，变为不同的下载数据
     */
    void changeDownloadDataByUserId(long uid);

    /**
     * 下载文件的质量
     */
    int getTrackQualityLevel();

    /**
     * Setter paired with getTrackQualityLevel. The level is a plain int and no range is declared
     * here.
     */
    void setTrackQualityLevel(int quality);

    /**
     * Query and trigger for the same state: activeTrackQualitySetting turns on what
     * isTrackQualitySettingActive reports.
     */
    boolean isTrackQualitySettingActive();

    void activeTrackQualitySetting();


    /**
     * 通知数据变更，刷新下载列表页面
     */
    void notifyContentObserver();


    /**
     * 查询结果回调
     */
    interface QueryMediaCallback {
        /**
         * 返回查询到的音频
         */
        void onRusult(List<Track> media);
    }

    /**
     * 数据状态的变更监听器
     */
    interface OnDataChangedListener {
        /**
         * isReadyOnLoad is the boolean passed to dispatchDataChangeEvent, which delivers it to all
         * registered listeners.
         */
        void onReady(boolean isReadyOnLoad);
    }

    /**
     * Listeners are added and removed one at a time, or all at once through
     * unRegisterAllDataChangeListener.
     */
    void registerDataChangeListener(OnDataChangedListener listener);

    void unRegisterDataChangeListener(OnDataChangedListener listener);

    void unRegisterAllDataChangeListener();

    /**
     * 分发数据状态事件，所有监听器都会收到这个回调。
     */
    void dispatchDataChangeEvent(boolean isReady);

    /**
     * 显示tips内容
     * @param downLoadTipsMsg 错误信息
     */
    void showErrorTips(DownLoadTipsMsg downLoadTipsMsg);

}
