/*
 * Keeps the local play history in step with a per-user server copy. syncCloudHistory filters the
 * local track list and hands it to a BatchDeleteTask with a FetchCloudHistoryCallback.
 * executeMergeCloudHistoryTask asks the server for history newer than a sync point kept in player
 * preferences under a per-user key. cacheHistoryModel turns history entries into listen models in
 * a shared concurrent map, which that fetch clears first. Deleting and clearing mark entries
 * locally and call server endpoints for a logged-in user, and only touch local data otherwise;
 * init must run first, since the sync, merge and delete paths return early while historyManager is
 * null.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistroyListenModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.manager.PlayProgressManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.ICloudyHistory;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForPlay;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudHistoryManager implements ICloudyHistory {
    public static final String TAG = "CloudHistoryForPlay";

    /**
     * Type codes sent to the server as the "type" field; a model type of 0 means unset and is
     * resolved per entry below.
     */
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_RADIO = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_LIVE = 4;

    /**
     * Start and end times above this bound are treated as invalid and replaced with the current
     * time in cacheHistoryModel.
     */
    public static final long MAX_VALID_TIMESTAMP = 2115354119000L;

    /**
     * Static, so shared by every instance; syncPointKey starts without a uid and gains one once a
     * positive uid is seen.
     */
    public static long cachedUid = 0;
    public static String syncPointKey = "cloud_history_syncpoint";

    /**
     * Keyed by album id for album entries, track id for live entries and radio id for radio
     * entries; a later entry with the same key replaces the earlier one.
     */
    Map<Long, CloudHistroyListenModel> listenModels = new ConcurrentHashMap<>();
    Context context;
    IHistoryManagerForPlay historyManager;

    private CloudHistoryManager() {}

    @Override
    public void init(Context context) {
        this.context = context;
        historyManager = RouterServiceManager.getInstance().getService(IHistoryManagerForPlay.class);
    }

    @Override
    public void syncCloudHistory(boolean syncAfterDelete) {
        if (historyManager == null) {
            return;
        }

        // Syncing needs both a logged-in user and a connection; otherwise nothing is uploaded or
        // fetched.
        if (!UserInfoMannage.hasLogined() || !NetworkType.isNetworkConnected(context)) {
            return;
        }

        List<HistoryModel> uploadTasks = historyManager.getTrackList();
        if (uploadTasks == null) {
            return;
        }
        //类型为6或播放来源为31的声音不参与历史云同步
        for (int i = uploadTasks.size() - 1; i >= 0; --i) {
            HistoryModel model = uploadTasks.get(i);
            if (model == null || model.getTrack() == null) {
                continue;
            }

            // Walking from the end means removing index i only shifts entries already checked;
            // null entries and entries without a track stay in the list.
            if (model.getTrack().getType() == 6
                    || model.getTrack().getPlaySource() == 31) {
                uploadTasks.remove(i);
            }
        }
        // The same filtered list is both uploaded and handed to the callback.
        uploadHistory(uploadTasks, new FetchCloudHistoryCallback(this, uploadTasks, syncAfterDelete));
    }

    final void clearListenModels() {
        listenModels.clear();
    }

    /**
     * For uid 123 the key becomes "cloud_history_syncpoint123", and it is rebuilt only when the
     * uid changes; while logged out it returns whatever key was last set.
     */
    final String getSyncPointKey() {
        if (UserInfoMannage.hasLogined()) {
            long uid = UserInfoMannage.getUid();
            if (uid > 0 && uid != cachedUid) {
                cachedUid = uid;
                syncPointKey = "cloud_history_syncpoint" + cachedUid;
            }
        }
        return syncPointKey;
    }

    /**
     * 清除本地历史
     */
    final void clearLocalHistory() {
        if (historyManager != null) {
            historyManager.clearAllLocalHistory();
        }
    }

    /**
     * 获取云端历史
     */
    void executeMergeCloudHistoryTask(final List<HistoryModel> trackList) {
        if (historyManager == null) {
            return;
        }

        // Emptied before the fetch, so the map holds only models cached after this point.
        clearListenModels();
        SharedPreferencesUtil sharePlayPref = SharedPreferencesUtil.getInstanceForPlayer(context);
        long syncPoint = sharePlayPref.getLong(getSyncPointKey());
        // A stored -1 is sent as sync point 0.
        syncPoint = syncPoint == -1 ? 0 : syncPoint;

        Map<String, String> map = new HashMap<>();
        map.put("syncPoint", String.valueOf(syncPoint));
        CommonRequestM.getInstanse().getCloudHistory(map, new CloudHistoryFetchCallback(this, trackList));
    }

    private void uploadHistory(final List<HistoryModel> uploadTasks, IDataCallBack callback) {
        BatchDeleteTask task = new BatchDeleteTask(this, uploadTasks, callback);
        task.myexec();
    }

    void executeCloudHistoryModelToLocal(final List<HistoryModel> uploadTasks, final IHandleOk ok) {
        MergeCloudHistoryTask task = new MergeCloudHistoryTask(this, uploadTasks, ok);
        task.myexec();
    }

    /**
     * Entries with a null track, a data id of 0, or the type or play source excluded in
     * syncCloudHistory are skipped. With type 0, kind "live_flv" becomes live and any other
     * non-empty kind becomes album, while an empty kind leaves 0 and nothing is cached. Live
     * entries are keyed by track id with child 0, and album entries by album id with the track as
     * child, but only when the album id is positive. The seek time is divided by 1000, so 95500
     * becomes 95.
     */
    private void cacheTrackListen(Track track, int type, int seekTime, long deleteMark, long startAt, long endAt) {
        if (track == null || track.getDataId() == 0 || track.getType() == 6
                || track.getPlaySource() == 31) {
            return;
        }

        if (type == 0) {
            if (!TextUtils.isEmpty(track.getKind())) {
                if (track.getKind().equals("live_flv")) {
                    type = TYPE_LIVE;
                } else type = TYPE_ALBUM;
            }
        }

        if (type == TYPE_LIVE) {
            CloudHistroyListenModel hea = new CloudHistroyListenModel(startAt, endAt, type, track.getDataId(), 0, seekTime / 1000, deleteMark);
            listenModels.put(track.getDataId(), hea);
        } else if (type == TYPE_ALBUM && track.getAlbum() != null && track.getAlbum().getAlbumId() > 0) {
            CloudHistroyListenModel tue = new CloudHistroyListenModel(startAt, endAt, type, track.getAlbum().getAlbumId(), track.getDataId(), seekTime / 1000, deleteMark);
            listenModels.put(track.getAlbum().getAlbumId(), tue);
        }
    }

    /**
     * A radio with a non-zero id is always cached under its radio id with its program id as child
     * and seek 0; type 0 becomes TYPE_RADIO.
     */
    private void cacheRadioListen(Radio radio, int type, long deleteMark, long startAt, long endAt) {
        if (radio == null || radio.getDataId() == 0) {
            return;
        }

        if (type == 0) type = TYPE_RADIO;
        CloudHistroyListenModel hea = new CloudHistroyListenModel(startAt, endAt, type, radio.getDataId(), radio.getProgramId(), 0, deleteMark);
        listenModels.put(radio.getDataId(), hea);
    }

    void cacheHistoryModel(HistoryModel model) {
        if (!model.isRadio && model.getTrack() != null) {
            // A zero start or end time falls back to the update time, so startedAt 0 and updateAt
            // 5000 give startAt 5000.
            long startAt = model.getStartedAt() != 0 ? model.getStartedAt() : model.getUpdateAt();
            long endAt = model.getEndedAt() != 0 ? model.getEndedAt() : model.getUpdateAt();
            //时间超过上限时改用本地当前时间
            startAt = startAt > MAX_VALID_TIMESTAMP ? System.currentTimeMillis() : startAt;
            endAt = endAt > MAX_VALID_TIMESTAMP ? System.currentTimeMillis() : endAt;
            cacheTrackListen(model.getTrack(), model.getType(), getHistoryPosition(model.getTrack().getDataId()), model.getDeleteTime(), startAt, endAt);
        } else if (model.isRadio && model.getRadio() != null) {
            long startAt = model.getStartedAt() != 0 ? model.getStartedAt() : model.getUpdateAt();
            long endAt = model.getEndedAt() != 0 ? model.getEndedAt() : model.getUpdateAt();
            startAt = startAt > MAX_VALID_TIMESTAMP ? System.currentTimeMillis() : startAt;
            endAt = endAt > MAX_VALID_TIMESTAMP ? System.currentTimeMillis() : endAt;
            cacheRadioListen(model.getRadio(), model.getType(), model.getDeleteTime(), startAt, endAt);
        }
    }

    /**
     * The resume position comes from the player's progress store for this track id.
     */
    private int getHistoryPosition(long trackId) {
        return PlayProgressManager.getInstance(XmPlayerService.getPlayerSrvice()).getSoundHistoryPos(trackId);
    }

    @Override
    public void deletePlayHistory(HistoryModel removeModel) {
        if (historyManager == null) {
            return;
        }

        // A logged-out delete removes the entry locally only; a logged-in delete marks it deleted
        // and leaves the rest to the server call's callback.
        if (!UserInfoMannage.hasLogined()) {
            historyManager.deleteLocalHistory(removeModel);
        } else {
            historyManager.markHistoryDeleted(removeModel);
            // Live tracks are recognised the same way as in cacheTrackListen.
            int type = removeModel.isRadio ? TYPE_RADIO
                    : (removeModel.getType() == TYPE_LIVE || (removeModel.getType() == 0 && removeModel.getTrack() != null
                    && "live_flv".equals(removeModel.getTrack().getKind()))) ? TYPE_LIVE : TYPE_ALBUM;
            // For album 10 and track 20 this sends type=1, itemId=10 and childId=20; if the track,
            // album or radio is missing, only type and deleteTime are sent.
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            if (type == TYPE_ALBUM) {
                if (removeModel.getTrack() != null && removeModel.getTrack().getAlbum() != null) {
                    map.put("itemId", String.valueOf(removeModel.getTrack().getAlbum().getAlbumId()));
                    map.put("childId", String.valueOf(removeModel.getTrack().getDataId()));
                }
            } else if (type == TYPE_LIVE) {
                if (removeModel.getTrack() != null) {
                    map.put("itemId", String.valueOf(removeModel.getTrack().getDataId()));
                    map.put("childId", "0");
                }
            } else if (type == TYPE_RADIO) {
                if (removeModel.getRadio() != null) {
                    map.put("itemId", String.valueOf(removeModel.getRadio().getDataId()));
                    map.put("childId", String.valueOf(removeModel.getRadio().getProgramId()));
                }
            }
            map.put("deleteTime", String.valueOf(removeModel.getDeleteTime()));
            CommonRequestM.getInstanse().deleteCloudHistory(map, new DeleteCloudHistoryCallback(this, removeModel));
        }
    }

    @Override
    public void clearAllPlayHistory(boolean fullFunction) {
        // Only a full clear by a logged-in user goes to the server; every other case clears local
        // history directly.
        if (fullFunction && UserInfoMannage.hasLogined()) {
            if (historyManager != null) {
                historyManager.markAllHistoryDeleted(false);
            }
            // The clear request carries no parameters.
            CommonRequestM.getInstanse().clearCloudHistory(new HashMap<>(), new ClearCloudHistoryCallback(this));
        } else {
            clearLocalHistory();
        }
    }
}
