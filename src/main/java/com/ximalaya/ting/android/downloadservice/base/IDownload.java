package com.ximalaya.ting.android.downloadservice.base;

import com.ximalaya.ting.android.downloadservice.DownloadedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.util.List;

/**
 * 下载功能接口
 */
public interface IDownload {

    /**
     * 添加下载任务
     */
    @Deprecated
    void startTask(Track track);

    /**
     * 删除任务
     *
     * @param track 要删除的音频
     */
    @Deprecated
    void deleteTask(Track track);

    /**
     * 根据列表删除已下载的音频列表
     *
     * @param tracks 要删除的音频列表
     */
    void deleteDownloadedTasks(List<Track> tracks);

    /**
     * 删除音频
     */
    @Deprecated
    void deleteDownloadedTasks(Track track);


    /**
     * 删除正在下载的音频
     */
    void deleteDownloadingTask(Track track);

    /**
     * 删除所有任务
     */
    void deleteAllTask();

    /**
     * 删除某一专辑下的所有下载任务
     */
    void removeAllTrackListInAlbum(long albumId);

    /**
     * 删除所有已下载的任务
     */
    void deleteAllDownloadedTask();

    /**
     * 删除所有正在下载的任务
     */
    void deleteAllDownloadingTask(IDbDataCallBack<Integer> iDbDataCallBack);

    /**
     * 暂停任务
     *
     * @param track 音频
     */
    @Deprecated
    void pauseTask(Track track);

    /**
     * 重新开始任务
     *
     * @param track 音频
     */
    @Deprecated
    void restartTask(Track track);

    /**
     * 重新恢复任务
     *
     * @param track 音频
     */
    @Deprecated
    void resumeTask(Track track);

    /**
     * 暂停所有任务
     */
    void pauseAllTask(boolean quitAppAnyway,boolean pausedByUserAtCurrent);
    
    /**
     * 根据用户的uid暂停任务
     */
    void pauseAllTaskWithUid(boolean quitAppAnyway,boolean pausedByUserAtCurrent , long uid);

    /**
     * 重新恢复任务
     */
    void resumeAllTask();

    /**
     * 重新恢复任务
     */
    void resumeAllTask(boolean needWifi);

    /**
     * 获取所有已下载完成的任务
     *
     * @return 任务列表
     */
    List<BaseDownloadTask> getFinishedTasks();

    /**
     * 获取所有未下载完成的任务
     *
     * @return 任务列表
     */
    List<BaseDownloadTask> getUnfinishedTasks();

    /**
     * 获取所有正在下载的任务
     *
     * @return 任务列表
     */
    List<BaseDownloadTask> getAllDownloadingTask();

    /**
     * 检验Track是否有相应的下载任务，但是不一定下载完成
     */
    boolean isAddToDownload(Track track);

    /**
     * 获取Track的下载状态
     */
    int getDownloadStatus(Track track);

    /**
     * 检验Track是否有相应的已完成的下载任务，但并不保证文件是存在的
     */
    boolean isDownloaded(Track track);

    /**
     * 检验Track是否有相应的已完成的下载任务，并且文件存在
     */
    boolean isDownloadedAndFileExist(Track track);

    /**
     * 获得下载后的文件存储在硬盘的路径
     */
    String getDownloadSavePath(Track track);

    /**
     * 重置同一个track的保存地址
     */
    void resetDownloadSavePath(Track track);

    /**
     * 优先下载该任务
     */
    void priorityTask(Track track);

    /**
     * 下载器是否有未完成的任务
     */
    boolean hasUnFinishDownload();

    /**
     * 销毁信息
     */
    void destroy();

    /**
     * 查询所有已下载完成的专辑
     *
     * @return 专辑列表
     */
    List<DownloadedAlbum> getDownLoadedAlbumList();


    /**
     * 更新专辑的收藏状态
     *
     * @param albumId  专辑id
     * @param isFavor  当前收藏状态 true:收藏  false:非收藏
     * @param needSync 是否需要同步
     */
    void updateFavorState(final long albumId, boolean isFavor, boolean needSync);


    /**
     * 获取已下载文件的大小，单位为byte
     */
    long getDownloadedFileSize();

    /**
     * 获取排序后的已下载音频列表
     */
    List<Track> getSortedDownloadedTrack();

    /**
     * 获取排序后的已下载免费音频列表
     */
    List<Track> getSortedDownloadedFreeTrack();

    /**
     * 获取已下载的已经排序好的某个专辑下的track
     */
    List<Track> getDownloadedTrackListInAlbumSorted(long albumId);

    /**
     * 获取已下载的某个专辑下的track
     */
    List<Track> getDownloadedTrackListInAlbum(long albumId);

}
