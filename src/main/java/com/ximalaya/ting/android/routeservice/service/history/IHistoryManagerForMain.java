/*
 * Contract for the history service used by the main module. It covers radio and track history
 * queries, single and bulk deletion, a per-album sort setting, and a saved play position per
 * track. Callers that need change notices register an IXmDataChangedCallback and must unregister
 * the same instance later.
 */
package com.ximalaya.ting.android.routeservice.service.history;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.routeservice.base.IService;
import com.ximalaya.ting.android.routeservice.base.IXmDataChangedCallback;

import java.util.List;

/**
 * @description:IHistoryManager for main
 */
public interface IHistoryManagerForMain extends IService {

    /**
     * Sort order codes. Album sort values are stored and read as a plain int per album id by
     * putAlbumSortByAlbumId and getAlbumSortByAlbumId.
     */
    int ASC_ORDER = 0;
    int DES_ORDER = 1;

    /**
     * 播放历史查询
     */
    List<Radio> getHisRadioList();

    int getHistoryTrackListSize();


    /**
     * 播放历史查询
     */
    List<HistoryModel> getTrackListHis(int channelType);

    /**
     * 获取播放历史列表
     */
    List<HistoryModel> getTrackList();


    /**
     * 从播放历史中获取Track
     *
     * @param trackId 声音Id
     */
    Track getTrackByHistory(long trackId);

    /**
     * 播放声音, 保存播放历史
     */
    void putSound(Track track);

    /**
     * 清除播放列表
     */
    void clearPlayList();

    void deleteRadioHistory(Radio radio);

    /**
     * Stores the int sort type for one album id. getAlbumSortByAlbumId reads it back under the
     * same id.
     */
    void putAlbumSortByAlbumId(long albumId, int type);

    int getAlbumSortByAlbumId(long albumId);

    void markAllHistoryDeleted(boolean delete);

    /**
     * 从内存中获取对应电台的信息
     */
    Radio getHistoryInfoByRadioID(long radioId);

    /**
     * Reads back the position written by saveSoundHistoryPos for the same id. Unlike the setter,
     * this getter also takes a Context.
     */
    int getSoundHistoryPos(Context context, long trackId);

    /**
     * Position is an int keyed by sound id, and the same id is the trackId passed to
     * getSoundHistoryPos.
     */
    void saveSoundHistoryPos(long soundId, int pos);

    /**
     * 移除数据源改变回调
     */
    void unRegisterOnHistoryUpdateListener(IXmDataChangedCallback listener);

    /**
     * 添加数据源改变回调
     */
    void registerOnHistoryUpdateListener(IXmDataChangedCallback listener);

    /**
     * 清空所有历史
     */
    void clearAllLocalHistory();

}
