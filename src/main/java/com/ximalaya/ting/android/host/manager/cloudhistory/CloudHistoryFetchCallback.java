/*
 * Turns a server history reply into local HistoryModel entries and saves them through
 * owner.historyManager. A reply is applied only when its sync point is newer than the one stored
 * in the player preferences, and the stored point is advanced before any entry is converted. Each
 * listen model becomes a track, radio or live-track history depending on its type, and type 1
 * tracks may also update the play position store. When the request fails, the local histories
 * passed in are saved instead.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistoryModel;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistroyListenModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.manager.PlayProgressManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建从服务器获取云听记录的回调
 */
class CloudHistoryFetchCallback implements IDataCallBack<CloudHistoryModel> {

    /**
     * 云听历史管理类实例
     */
    final CloudHistoryManager owner;

    /**
     *  本地历史记录，请求失败时保存
     */
    final List localHistories;

    /**
     * @param owner          云听历史管理类实例
     * @param localHistories 本地历史记录，请求失败时保存
     */
    CloudHistoryFetchCallback(CloudHistoryManager owner, List localHistories) {
        this.owner = owner;
        this.localHistories = localHistories;
    }

    @Override
    public void onSuccess(CloudHistoryModel model) {
        if (model != null) {
            long localSyncPoint = SharedPreferencesUtil.getInstanceForPlayer(owner.context).getLong(owner.getSyncPointKey());
            // Stale or equal replies are ignored: with a stored point of 500 and a reply point of
            // 500, nothing is saved, not even localHistories.
            if (localSyncPoint >= model.getSyncPoint()) {
                return;
            }

            // Saved before conversion, so the same reply delivered twice is dropped by the check
            // above.
            SharedPreferencesUtil.getInstanceForPlayer(owner.context).saveLong(owner.getSyncPointKey(), model.getSyncPoint());

            List<HistoryModel> histories = new ArrayList<>();

            // A missing or empty list still reaches saveDataByList, with an empty list.
            if (model.getListenModels() == null || model.getListenModels().isEmpty()) {
            } else {
                for (CloudHistroyListenModel cloudHistroyListenModel : model.getListenModels()) {
                    if (cloudHistroyListenModel == null) {
                        continue;
                    }

                    HistoryModel historyModel = null;
                    switch (cloudHistroyListenModel.getType()) {
                        case 1:
                            Track track = cloudHistroyListenModel.getCloudTrack();
                            boolean isPlayTone = cloudHistroyListenModel.getDeviceType() == 6;
                            // The position store is touched only when both the track id and
                            // breakSecond are positive.
                            if (track.getDataId() > 0 && cloudHistroyListenModel.getBreakSecond() > 0) {
                                boolean shouldSaveHistory = false;
                                if (isPlayTone) {
                                    // For device type 6 the position is written only when the
                                    // stored position lies within 10 * 1000 of breakSecond * 1000.
                                    // A stored 125000 against breakSecond 120 (120000) differs by
                                    // 5000 and passes; 135000 differs by 15000 and does not.
                                    if (Math.abs(PlayProgressManager.getInstance(XmPlayerService.getPlayerSrvice()).getSoundHistoryPos(track.getDataId()) - cloudHistroyListenModel.getBreakSecond() * 1000) <= 10 * 1000) {
                                        shouldSaveHistory = true;
                                    }
                                } else {
                                    shouldSaveHistory = true;
                                }

                                if (shouldSaveHistory) {
                                    if(isPlayTone){
                                        // For device type 6, the cloud breakSecond value replaces
                                        // the track's last played value before it is written;
                                        // other devices write the track's own value.
                                        track.setLastPlayedMills(cloudHistroyListenModel.getBreakSecond());
                                    }
                                    PlayProgressManager.getInstance(XmPlayerService.getPlayerSrvice()).saveSoundHistoryPos(track.getDataId(), track.getLastPlayedMills(), true);
                                }
                            }

                            historyModel = new HistoryModel(track, true);
                            historyModel.setSubscribe(cloudHistroyListenModel.isSubscribe());
                            break;
                        case 2:
                            // For type 2, the play count of any locally cached radio with the same
                            // id is carried over to the cloud radio, which is marked as not an
                            // activity live.
                            Radio radioCache = owner.historyManager.getHistoryInfoByRadioID(cloudHistroyListenModel.getCloudRadio().getDataId());
                            Radio radio = cloudHistroyListenModel.getCloudRadio();

                            if (radioCache != null) {
                                radio.setRadioPlayCount(radioCache.getRadioPlayCount());
                            }
                            radio.setActivityLive(false);
                            historyModel = new HistoryModel(radio, true);
                            break;
                        case 3:
                            // Type 3 reuses the radio shape but marks it as an activity live, and
                            // no cached play count is copied.
                            radio = cloudHistroyListenModel.getCloudRadio();
                            radio.setActivityLive(true);
                            historyModel = new HistoryModel(radio, true);
                            break;
                        case 4:
                            Track liveTrack = cloudHistroyListenModel.getLiveTrack();
                            historyModel = new HistoryModel(liveTrack, true);
                            break;
                        // Unknown types leave historyModel null, so the entry is dropped.
                        default:
                            break;
                    }

                    if (historyModel != null) {
                        // Device, time span and direction from the cloud record are copied onto
                        // every converted entry.
                        historyModel.setDeviceInfo(cloudHistroyListenModel.getDeviceName(), cloudHistroyListenModel.getDeviceId(), cloudHistroyListenModel.getPlatform());
                        historyModel.setStartEndTime(cloudHistroyListenModel.getStartedAt(), cloudHistroyListenModel.getEndedAt());
                        historyModel.setDirection(cloudHistroyListenModel.getDirection());
                        histories.add(historyModel);
                    }
                }
            }

            owner.historyManager.saveDataByList(histories);
        }
    }

    @Override
    public void onError(int code, String message) {

        // On failure the caller's local histories are saved unchanged, and the sync point is not
        // updated.
        owner.historyManager.saveDataByList(localHistories);
        XmLogger2.error("CloudHistoryForPlay", "getCloudHistory " + code + message);
    }
}
