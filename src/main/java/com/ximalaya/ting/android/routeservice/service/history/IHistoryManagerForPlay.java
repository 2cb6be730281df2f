/*
 * Player-side history contract. It extends the main interface with write and persistence
 * operations such as saving radios, bulk saves, play list saving and load listeners, so an
 * implementation must provide both sets of methods.
 */
package com.ximalaya.ting.android.routeservice.service.history;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;

import java.util.List;

public interface IHistoryManagerForPlay extends IHistoryManagerForMain {
    /**
     * 保存或更新radio信息
     *
     * @param radio
     */
    void putRadio(Radio radio);

    /**
     * 本地批量保存历史数据
     */
    void saveDataByList(List<HistoryModel> trackList);

    /**
     * 保存播放列表
     */
    void savePlayList();

    /**
     * 删除历史记录
     */
    void deleteLocalHistory(HistoryModel historyModel);

    /**
     * Redeclares the inherited method with an identical signature, so it adds no new requirement.
     */
    @Override
    int getSoundHistoryPos(Context context, long trackId);

    /**
     * 添加播放列表加载监听
     */
    void addPlayListLoadListener(IPlayListLoadCallBack listener);

    /**
     * 修改Radio获取直播的结束时间
     */
    void updateRadioEndTime(long dateTime, long radioId);

    void release();

    /**
     * The boolean argument is passed straight to the implementation, and this interface gives it
     * no further meaning.
     */
    void setHistoryPlayListToPlayer(boolean bookStationPlay);

    /**
     * 仅界面删除用户批量删除历史
     *
     * @param model 删除的历史数据
     */
    void markHistoryDeleted(HistoryModel model);
}
