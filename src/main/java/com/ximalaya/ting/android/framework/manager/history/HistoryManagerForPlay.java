/*
 * Keeps the play history of tracks and radios as a newest-first list in memory, stored as one JSON
 * string in a private preferences file, and also saves and restores the player's last play list.
 * init must run first: it creates that preferences file and, on a background task, moves or
 * converts older stored data once before loading the history. Methods that change the history edit
 * the shared list and then call saveDataByList, which serializes it asynchronously, writes it and
 * tells registered change listeners. Play list restore parses on a background task and reports its
 * outcome once to queued load listeners through a volatile state.
 */
package com.ximalaya.ting.android.framework.manager.history;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.manager.PlayProgressManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.base.IXmDataChangedCallback;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForPlay;
import com.ximalaya.ting.android.routeservice.service.history.IPlayListLoadCallBack;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HistoryManagerForPlay implements IHistoryManagerForPlay {
    public static final String TAG = "HistoryManagerForPlay";
    /**
     * Shared history list, newest entry at index 0. It stays null until updateHistoryList,
     * hisTranslate or saveDataByList sets it, and most public methods return early while it is
     * null. Being copy-on-write, it can be iterated while entries are removed in the same loop, as
     * putRadio and deleteLocalHistory do.
     */
    private CopyOnWriteArrayList<HistoryModel> totalHis = null;
    /**
     * Upper bound on history entries: putRadio and putSound drop the last, oldest entry when the
     * list already holds this many, before inserting at the front.
     */
    private int mMaxLength = 100;

    /**
     * Private preferences file created in init; it holds the history JSON, the saved play list and
     * index, and the one-time migration flags.
     */
    private SharedPreferencesUtil mSpUtil;
    private Context mContext;
    /**
     * Copy-on-write so notifyDataSetChanged can iterate while listeners register or unregister.
     */
    private List<IXmDataChangedCallback> mDataChangedCallbackList = new CopyOnWriteArrayList<IXmDataChangedCallback>();
    /**
     * Play list load listeners waiting for a result; guarded by synchronizing on the list itself,
     * and each is called once and then dropped.
     */
    private List<IPlayListLoadCallBack> mPlayListLoadCallBackList = new ArrayList<>();

    /**
     * INIT until a restore finishes, then ERROR or the index that was played; volatile so
     * addPlayListLoadListener reads the latest value before taking the lock.
     */
    private volatile int mPlayListLoadState = PLAYLIST_LOAD_STATE_INIT;

    public static final int PLAYLIST_LOAD_STATE_INIT = -2;  //播放历史初始值
    public static final int PLAYLIST_LOAD_STATE_ERROR = -1; //播放历史播放失败

    /**
     * Private constructor: instances are created only from within this class.
     */
    private HistoryManagerForPlay() {
    }
    /**
     * Reads the older radio-only history JSON from the player preferences; returns null without a
     * context, for an empty string, or when parsing fails or yields null.
     */
    private List<Radio> getRadioHis() {
        if (mContext == null) {
            return null;
        }
        String hisJson = SharedPreferencesUtil.getInstanceForPlayer(mContext).getString("history_radio_data");
        if (!TextUtils.isEmpty(hisJson)) {
            try {
                List<Radio> radioList = new Gson().fromJson(hisJson, new TypeToken<List<Radio>>() {
                }.getType());
                if (radioList != null) {
                    return new CopyOnWriteArrayList<>(radioList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Same as getRadioHis for the older track-only history key.
     */
    private List<Track> getTrakHis() {
        if (mContext == null) {
            return null;
        }

        String hisJson = SharedPreferencesUtil.getInstanceForPlayer(mContext).getString("history_listener_data");
        if (!TextUtils.isEmpty(hisJson)) {
            try {
                List<Track> trackList = new Gson().fromJson(hisJson,
                        new TypeToken<List<Track>>() {
                        }.getType());
                if (trackList != null) {
                    return new CopyOnWriteArrayList<>(trackList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Test-and-set on a flag in the default preferences: the first call stores true and returns
     * false, later calls return true, so the conversion it guards is attempted at most once even
     * if it fails partway.
     */
    private boolean hasHisTranslated(Context context) {
        boolean translated = false;
        if (SharedPreferencesUtil.getInstance(context).getBoolean("has_his_translated", false)) {
            translated = true;
        } else {
            SharedPreferencesUtil.getInstance(context).saveBoolean("has_his_translated", true);
        }
        return translated;
    }

    /**
     * Merges the two older separate histories into HistoryModel entries, radios then tracks, and
     * stores them under the single combined key.
     */
    private void hisTranslate() {
        List<Radio> radioList = getRadioHis();
        List<Track> trackList = getTrakHis();
        List<HistoryModel> historyModels = new ArrayList<>();
        if (radioList != null) {
            for (Radio radio : radioList) {
                historyModels.add(new HistoryModel(radio, false));
            }
        }

        if (trackList != null) {
            for (Track track : trackList) {
                historyModels.add(new HistoryModel(track, false));
            }
        }

        if (!historyModels.isEmpty()) {
            // Sorts by update time descending so the newest comes first: for update times 5 and 9,
            // compare(5, 9) returns 1, which places 9 ahead of 5.
            Collections.sort(historyModels, new Comparator<HistoryModel>() {

                @Override
                public int compare(HistoryModel o1, HistoryModel o2) {
                    if (o1.getUpdateAt() < o2.getUpdateAt()) {
                        return 1;
                    } else if (o1.getUpdateAt() == o2.getUpdateAt()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            // saveDataByList replaces totalHis with a copy of this list and persists it.
            saveDataByList(historyModels);
        } else {
            // Nothing to convert; an empty list still lets the null guards in the public methods
            // pass.
            if (totalHis == null) {
                totalHis = new CopyOnWriteArrayList<>();
            }
        }
    }

    /**
     * One-time move of the combined history from the player preferences into the private file,
     * guarded by a flag in the private file.
     */
    private void moveFromTingData() {
        boolean success;
        if (!mSpUtil.getBoolean("history_move_from_ting_data", false)) {
            // commit writes synchronously and reports success, so the source key is removed only
            // after the copy is stored; on failure the flag stays unset and the move runs again at
            // the next init.
            if (SharedPreferencesUtil.getInstanceForPlayer(mContext).contains("history_radio_track_data")) {
                success = true;
                String data = SharedPreferencesUtil.getInstanceForPlayer(mContext).getString("history_radio_track_data");
                if (data != null) {
                    success = mSpUtil.getSettings().edit().putString("history_radio_track_data",
                            data).commit();
                    if (success) {
                        SharedPreferencesUtil.getInstanceForPlayer(mContext).removeByKey("history_radio_track_data");
                    }
                }
                // Loads totalHis from the private file after the copy attempt.
                updateHistoryList();
            } else {

                //从独立存放转换成用一个key存放的数据
                if (!hasHisTranslated(mContext)) {
                    // No combined key: convert the older separate radio and track histories, at
                    // most once as decided by hasHisTranslated. In this branch totalHis is set
                    // only by hisTranslate; otherwise getTrackList loads it lazily.
                    hisTranslate();
                }

                success = true;
            }

            if (success) {
                mSpUtil.saveBoolean("history_move_from_ting_data", true);
            }
        } else {
            // Migration already done, so only the load is needed.
            updateHistoryList();
        }

    }

    /**
     * Same one-time move for the saved play list and its index; each is copied with commit and
     * removed from the source only on success, and the flag is set only when both succeeded or
     * were absent.
     */
    private void movePlayListFromTingData() {
        if (!mSpUtil.getBoolean("play_list_move_from_ting_data", false)) {
            boolean success1 = true;
            if (SharedPreferencesUtil.getInstanceForPlayer(mContext).contains("history_play_index")) {
                success1 = mSpUtil.getSettings().edit().putInt("history_play_index",
                        SharedPreferencesUtil.getInstanceForPlayer(mContext).getInt("history_play_index", 0)).commit();
                if (success1) {
                    SharedPreferencesUtil.getInstanceForPlayer(mContext).removeByKey("history_play_index");
                }
            }
            boolean success2 = true;
            if (SharedPreferencesUtil.getInstanceForPlayer(mContext).contains("history_play_list")) {
                success2 = mSpUtil.getSettings().edit().putString("history_play_list",
                        SharedPreferencesUtil.getInstanceForPlayer(mContext).getString("history_play_list")).commit();
                if (success2) {
                    SharedPreferencesUtil.getInstanceForPlayer(mContext).removeByKey("history_play_list");
                }
            }
            if (success1 && success2) {
                mSpUtil.saveBoolean("play_list_move_from_ting_data", true);
            }
        }

    }

    private void notifyDataSetChanged() {
        XmLogger2.log(TAG, "notifyDataSetChanged");
        for (IXmDataChangedCallback onHistoryUpdateListener : mDataChangedCallbackList) {
            if (onHistoryUpdateListener != null) {
                onHistoryUpdateListener.onDataChanged();
            }
        }
    }

    private void saveData() {
      saveDataByList(totalHis);
    }

    /**
     * Replaces totalHis with the stored JSON when it parses to a non-null list; on an empty string
     * or a parse failure the current list is kept, and a null list becomes empty. Does nothing
     * without a context, so totalHis can stay null before init.
     */
    private void updateHistoryList() {
        if (mContext == null) {
            return;
        }
        String hisJson = mSpUtil.getString("history_radio_track_data");
        if (!TextUtils.isEmpty(hisJson)) {
            try {
                List<HistoryModel> historyModels = new Gson().fromJson(hisJson, new TypeToken<List<HistoryModel>>() {
                }.getType());
                if (historyModels != null) {
                    totalHis = new CopyOnWriteArrayList<HistoryModel>(historyModels);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (totalHis == null) {
            totalHis = new CopyOnWriteArrayList<HistoryModel>();
        }
    }

    /**
     * Stores the outcome first, then calls and removes every queued listener under the lock.
     * Because the state is written before the lock is taken, a listener added later sees the new
     * state in addPlayListLoadListener and is answered there instead of being queued.
     */
    private void updatePlayListLoadState(int state) {
        mPlayListLoadState = state;
        XmLogger2.log(TAG, "updatePlayListLoadState mPlayListLoadState = " + mPlayListLoadState);
        synchronized (mPlayListLoadCallBackList) {
            if (mPlayListLoadCallBackList != null && mPlayListLoadCallBackList.size() != 0) {
                for (Iterator<IPlayListLoadCallBack> it = mPlayListLoadCallBackList.iterator(); it.hasNext(); ) {
                    IPlayListLoadCallBack back = it.next();
                    XmLogger2.log(TAG, "updatePlayListLoadState onLoadFinish mPlayListLoadState = " + mPlayListLoadState);
                    back.onLoadFinish(state);
                    it.remove();
                }

            }
        }
    }

    @Override
    public void addPlayListLoadListener(IPlayListLoadCallBack callBack) {
        if (callBack == null) {
            return;
        }
        XmLogger2.log(TAG, "addPlayListLoadListener mPlayListLoadState = " + mPlayListLoadState);
        synchronized (mPlayListLoadCallBackList) {
            if (mPlayListLoadState != PLAYLIST_LOAD_STATE_INIT) {
                XmLogger2.log(TAG, "addPlayListLoadListener onLoadFinish mPlayListLoadState = " + mPlayListLoadState);
                callBack.onLoadFinish(mPlayListLoadState);
                mPlayListLoadCallBackList.remove(callBack);
            } else {
                mPlayListLoadCallBackList.add(callBack);
            }
        }
    }

    @Override
    public void clearAllLocalHistory() {
        if (totalHis == null) {
            return;
        }
        totalHis.clear();
        saveData();
    }

    @Override
    public void clearPlayList() {
        // Removes the saved play list and index from the private file, so the next restore finds
        // no list.
        mSpUtil.removeByKey("history_play_list");
        mSpUtil.removeByKey("history_play_index");
    }

    @Override
    public void deleteLocalHistory(HistoryModel m) {
        if (totalHis == null) {
            return;
        }
        if (m == null) {
            return;
        }

        // A track with play source 31 removes every history track with that source, not just the
        // one with the same id.
        boolean isOnekey = false;
        if (m.isRadio == false && m.getTrack() != null
                && m.getTrack().getPlaySource() == 31) {
            isOnekey = true;
        }

        // Likewise, a sleep_mode track removes every sleep_mode track entry.
        boolean isSleepMode = false;
        if (m.isRadio == false && m.getTrack() != null && "sleep_mode".equals(m.getTrack().getKind())) {
            isSleepMode = true;
        }

        // Removing inside the loop is allowed because the copy-on-write iterator walks a snapshot.
        // A radio or track id match ends the loop, while the group matches continue it; ids of 0
        // or below never match by id.
        for (HistoryModel item : totalHis) {
            if (item.isRadio && item.getRadio() != null && m.getRadio() != null && item.getRadio().getDataId() > 0
                    && item.getRadio().getDataId() == m.getRadio().getDataId()) {
                XmLogger2.log(TAG, "deleteLocalHistory " + item.getRadio().getRadioName());
                totalHis.remove(item);
                break;
            }
            if (isOnekey && !item.isRadio && item.getTrack() != null
                    && item.getTrack().getPlaySource() == 31) {
                XmLogger2.log(TAG, "deleteLocalHistory " + item.getTrack().getTrackTitle() + " from onekey");
                totalHis.remove(item);
                continue;
            }
            if (isSleepMode && !item.isRadio && item.getTrack() != null
                    && "sleep_mode".equals(item.getTrack().getKind())) {
                XmLogger2.log(TAG, "deleteLocalHistory " + item.getTrack().getTrackTitle() + " from sleepMode");
                totalHis.remove(item);
                continue;
            }
            if (!item.isRadio && item.getTrack() != null && m.getTrack() != null
                    && item.getTrack().getDataId() > 0 && item.getTrack().getDataId() == m.getTrack().getDataId()) {
                XmLogger2.log(TAG, "deleteLocalHistory " + item.getTrack().getTrackTitle());
                totalHis.remove(item);
                break;
            }
        }
        // Saves, and so notifies listeners, even when nothing matched.
        saveData();
    }

    @Override
    public void deleteRadioHistory(Radio radio) {
        if (totalHis == null) {
            return;
        }

        try {
            for (HistoryModel item : totalHis) {
                if (item.isRadio && item.getRadio().getDataId() == radio.getDataId()) {
                    item.setDeleted(true);
                    item.setDeleteTime(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveData();
    }


    @Override
    public int getAlbumSortByAlbumId(long albumId) {
        List<HistoryModel> trackList = getTrackList();
        if (trackList != null && trackList.size() > 0) {
            for (HistoryModel historyModel : trackList) {
                if (historyModel.getAlbumId() == albumId) {
                    return historyModel.getDirection();
                }
            }
        }
        return 0;
    }

    @Override
    public List<Radio> getHisRadioList() {

        try {
            List<HistoryModel> modelList = getTrackList();
            List<Radio> radios = new ArrayList<>();
            Iterator iterator = modelList.iterator();

            while (iterator.hasNext()) {
                HistoryModel m = (HistoryModel) iterator.next();
                if (m.isRadio && !m.isDeleted()) {
                    radios.add(m.getRadio());
                }
            }
            int size = radios.size();
            if (size > 0) {
                return radios;
            } else {
                return null;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public Radio getHistoryInfoByRadioID(long radioId) {
        if (totalHis == null) {
            return null;
        }

        try {
            for (HistoryModel item : totalHis) {
                if (item.isRadio && item.getRadio().getDataId() == radioId) {
                    return item.getRadio();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getHistoryTrackListSize() {
        if (totalHis == null || totalHis.size() == 0) {
            return 0;
        }
        return totalHis.size();
    }

    @Override
    public int getSoundHistoryPos(Context context, long dataID) {
        return PlayProgressManager.getInstance(context).getSoundHistoryPos(dataID);
    }

    /**
     * Returns the newest track of the album, since the list is newest-first; errors are swallowed
     * and give null.
     */
    @Override
    public Track getTrackByHistory(long albumId) {
        if (totalHis == null) {
            return null;
        }
        try {
            for (HistoryModel item : totalHis) {
                if (!item.isRadio && item.getTrack() != null && item.getTrack().getAlbum() != null
                        && item.getTrack().getAlbum().getAlbumId() == albumId) {
                    return item.getTrack();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public List<HistoryModel> getTrackList() {
        if (totalHis == null || totalHis.size() == 0) {
            updateHistoryList();
        }
        return totalHis;
    }

    @Override
    public List<HistoryModel> getTrackListHis(int count) {
        if (totalHis == null || totalHis.size() == 0) {
            updateHistoryList();
        }

        if (count < 0) {
            count = 0;
        }
        if (count > totalHis.size()) count = totalHis.size();

        return totalHis.subList(0, count);

    }

    @Override
    public void init(Context context) {
        mContext = context;
        mSpUtil = new SharedPreferencesUtil(mContext, "ting_play_private_data", Context.MODE_PRIVATE);
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                moveFromTingData();
                return null;
            }
        }.myexec();
    }

    @Override
    public void markAllHistoryDeleted(boolean onlyMarkRadio) {
        if (totalHis == null) {
            return;
        }

        for (HistoryModel item : totalHis) {
            // Reduces to skipping non-radio entries when onlyMarkRadio is true: with true, a track
            // is skipped and a radio is marked; with false, every entry is marked.
            if (onlyMarkRadio && (!onlyMarkRadio || !item.isRadio)) {
                continue;
            }
            item.setDeleted(true);
            item.setDeleteTime(System.currentTimeMillis());
        }
        saveData();
    }

    @Override
    public void markHistoryDeleted(HistoryModel m) {
        if (totalHis == null) {
            return;
        }

        for (HistoryModel item : totalHis) {
            if (item.isRadio && item.getRadio() != null && m.getRadio() != null && item.getRadio().getDataId() == m.getRadio().getDataId()) {
                XmLogger2.log(TAG, "markHistoryDeleted " + item.getRadio().getRadioName());
                item.setDeleted(true);
                item.setDeleteTime(System.currentTimeMillis());
                m.setDeleted(true);
                m.setDeleteTime(item.getDeleteTime());
            }
            if (!item.isRadio && item.getTrack() != null && m.getTrack() != null && item.getTrack().getDataId() == m.getTrack().getDataId()) {
                XmLogger2.log(TAG, "markHistoryDeleted " + item.getTrack().getTrackTitle());
                item.setDeleted(true);
                item.setDeleteTime(System.currentTimeMillis());
                m.setDeleted(true);
                m.setDeleteTime(item.getDeleteTime());
            }
        }
        saveData();
    }

    @Override
    public void putAlbumSortByAlbumId(long albumId, int direction) {
        List<HistoryModel> trackList = getTrackList();
        if (trackList != null && trackList.size() > 0) {
            for (HistoryModel historyModel : trackList) {
                if (historyModel.getAlbumId() == albumId) {
                    historyModel.setDirection(direction);
                    XmLogger2.log(TAG, historyModel.getAlbumTitle() + "set " + direction);
                    historyModel.setSync(false);
                    saveData();
                    break;
                }
            }
        }
    }

    @Override
    public void putRadio(Radio radio) {
        if (totalHis == null) {
            return;
        }

        if (radio != null) {
            try {

                for (HistoryModel item : totalHis) {
                    Radio it = (Radio) item.getRadio();
                    if (it != null && it.getDataId() == radio.getDataId()) {
                        totalHis.remove(item);
                    }
                }

                // Trimming before the insert keeps the size at most mMaxLength: with 100 entries
                // and no match, the last one is removed, leaving 99, and the insert brings it back
                // to 100.
                if (totalHis.size() >= mMaxLength) {
                    totalHis.remove(totalHis.size() - 1);
                }
                HistoryModel model = new HistoryModel(radio, false);

                // End time is one millisecond after start, so the entry has a non-zero span until
                // updateRadioEndTime sets the real end.
                model.setStartEndTime(System.currentTimeMillis(), System.currentTimeMillis() + 1);
                XmLogger2.log(TAG, "putRadio " + radio.getRadioName());
                totalHis.add(0, model);
                saveData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void putSound(Track track) {
        if (totalHis == null) {
            return;
        }

        if (track != null) {
            if(track.getChannelType()==1){
                return;
            }
            try {
                for (HistoryModel item : totalHis) {
                    Track it = (Track) item.getTrack();
                    if (it != null && it.getAlbum() != null && track.getAlbum() != null && it.getAlbum().getAlbumId() == track.getAlbum().getAlbumId() && it.getAlbum().getAlbumId() > 0) {
                        totalHis.remove(item);
                        break;
                    }
                }

                if (totalHis.size() >= mMaxLength) {
                    totalHis.remove(totalHis.size() - 1);
                }
                HistoryModel m = new HistoryModel(track, false);
                // Needs the running player service for the play order; when it is null, the method
                // returns before the new entry is added or saved.
                XmPlayerService xmPlayerService = XmPlayerService.getPlayerSrvice();
                if(xmPlayerService==null){
                    return;
                }
                // Ascending play list order is stored as direction 0 and any other order as 1;
                // getAlbumSortByAlbumId returns this same value.
                int playsort = xmPlayerService.getPlayListControl().getPlayListOrder() ? 0 : 1;
                m.setDirection(playsort);
                m.setStartEndTime(System.currentTimeMillis(), System.currentTimeMillis() + 1);
                XmLogger2.log(TAG, "putSound " + track.getTrackTitle() + "endtime " + m.getEndedAt());
                totalHis.add(0, m);
                saveData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null listeners are ignored; the list allows duplicates, so a listener added twice is called
     * twice.
     */
    @Override
    public void registerOnHistoryUpdateListener(IXmDataChangedCallback l) {
        if (mDataChangedCallbackList != null && l != null) {
            mDataChangedCallbackList.add(l);
        }
    }

    /**
     * Resets to INIT and drops queued listeners without calling them, so a later restore starts
     * fresh.
     */
    @Override
    public void release() {
        mPlayListLoadState = PLAYLIST_LOAD_STATE_INIT;
        synchronized (mPlayListLoadCallBackList) {
            mPlayListLoadCallBackList.clear();
        }
    }

    @Override
    public synchronized void saveDataByList(List<HistoryModel> historyModelList) {
        if (totalHis == null || totalHis != historyModelList) {
            totalHis = new CopyOnWriteArrayList<>(historyModelList);
        }
        AsyncGson<CopyOnWriteArrayList<HistoryModel>> asyncTool = new AsyncGson<>();
        asyncTool.toJson(totalHis, new AsyncGson.IResult<String>() {
            @Override
            public void postResult(String result) {
                XmLogger2.log(TAG, "saveDataByList size " + totalHis.size());
                mSpUtil.saveString("history_radio_track_data", result);
                notifyDataSetChanged();
            }

            @Override
            public void postException(Exception e) {

            }
        });
    }

    @Override
    public void savePlayList() {
        try {
            XmPlayerService binder = XmPlayerService.getPlayerSrvice();
            if(binder==null){
                return;
            }

            final XmPlayListControl control = binder.getPlayListControl();

            final CommonTrackList commonTrackList = new CommonTrackList();
            commonTrackList.setParams(control.getParams());
            commonTrackList.setTracks(control.getPlayList() != null ? new ArrayList(control.getPlayList()) : null);
            if (commonTrackList.getTracks() == null || commonTrackList.getTracks().size() == 0) {
                return;
            }
            // Stores the current play order in the params under local_is_asc as the string true or
            // false, so it is saved with the list.
            if (commonTrackList.getParams() != null) {
                //添加asc
                commonTrackList.getParams().put("local_is_asc", String.valueOf(control.getPlayListOrder()));
                XmLogger2.log(TAG, "savePlayList : local_is_asc  = " + control.getPlayListOrder());
            }
            Object first = commonTrackList.getTracks().get(0);
            if (first != null && first instanceof Track && "radio".equalsIgnoreCase(((Track) first).getKind())) {
                return;
            }
            // Index taken now, before the background task, so it matches the snapshot of tracks.
            final int playIndex = control.getCurrIndex();

            new MyAsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    int size;
                    if (commonTrackList != null && commonTrackList.getTracks() != null) {
                        size = commonTrackList.getTracks().size();
                    } else {
                        size = 0;
                    }

                    // Errors, including running out of memory on a long list, are reported with
                    // the track count to the IXdcsPost service when the router provides one.
                    try {
                        String object = new Gson().toJson(commonTrackList);
                        mSpUtil.saveString("history_play_list", object);
                        mSpUtil.saveInt("history_play_index", playIndex);
                    } catch (Exception e) {
                        e.printStackTrace();

                        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if (xdcsPost != null) {
                            xdcsPost.statErrorToXDCS("HistoryManager", "commonTrackList:" + size + "savePlayList" + e);
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();

                        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if (xdcsPost != null) {
                            xdcsPost.statErrorToXDCS("HistoryManager", "commonTrackList:" + size + "savePlayList " + "OutOfMemoryError:" + error);
                        }
                    }

                    return null;
                }
            }.myexec();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHistoryPlayListToPlayer(final boolean autoPlay) {
        new MyAsyncTask<Void, Void, CommonTrackList<Track>>() {
            protected CommonTrackList<Track> doInBackground(Void... params) {
                movePlayListFromTingData();

                String object = mSpUtil.getString("history_play_list");
                if (!TextUtils.isEmpty(object)) {
                    try {
                        Type type = new TypeToken<CommonTrackList<Track>>() {
                        }.getType();
                        return new Gson().fromJson(object, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if (xdcsPost != null) {
                            xdcsPost.statErrorToXDCS("HistoryManager", "setHistoryPlayListToPlayer" + e);
                        }
                    }
                }
                return null;
            }

            protected void onPostExecute(CommonTrackList<Track> result) {
                final int i = mSpUtil.getInt("history_play_index", 0);
                final XmPlayerService playerSrvice = XmPlayerService.getPlayerSrvice();

                if (playerSrvice != null) {
                    // onLoadedHistorySuccess is posted to the main looper whenever the service
                    // exists, even if no list is applied afterwards.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            playerSrvice.onLoadedHistorySuccess();
                        }
                    });
                }

                // A player that already has tracks keeps them: the saved list is ignored, playback
                // starts only if autoPlay asks and nothing is playing, and the load state is not
                // updated.
                if (playerSrvice != null && playerSrvice.getPlayListSize() > 0) {
                    if (autoPlay && !playerSrvice.isPlaying()) {
                        playerSrvice.startPlay();
                    }
                    return;
                }
                // A missing or unparsable saved list reports ERROR to waiting listeners.
                if (result == null) {
                    updatePlayListLoadState(PLAYLIST_LOAD_STATE_ERROR);
                    return;
                }
                List<Track> lst = result.getTracks();
                if (lst == null || lst.size() == 0) {
                    updatePlayListLoadState(PLAYLIST_LOAD_STATE_ERROR);
                    return;
                }
                // An index outside the saved list returns without applying the list or changing
                // the load state.
                if (i >= lst.size() || i < 0) {
                    return;
                }
                // The service is looked up again before use. On success the played index becomes
                // the load state, so listeners receive 0 or more, while ERROR is -1.
                final XmPlayerService player = XmPlayerService.getPlayerSrvice();
                if (player != null) {
                    XmLogger2.log(TAG, "setPlayListIndex :" + i);
                    player.setPlayList(result.getParams(), result.getTracks());
                    player.play(i, autoPlay);
                    updatePlayListLoadState(i);
                } else {
                    updatePlayListLoadState(PLAYLIST_LOAD_STATE_ERROR);
                }

            }
        }.myexec();
    }

    @Override
    public void unRegisterOnHistoryUpdateListener(IXmDataChangedCallback l) {
        if (mDataChangedCallbackList != null && l != null) {
            mDataChangedCallbackList.remove(l);
        }
    }

    @Override
    public void updateRadioEndTime(long currentScheduleID, long endedAt) {
        if (totalHis == null) {
            return;
        }

        try {
            for (HistoryModel item : totalHis) {
                if (item.isRadio && item.getRadio() != null && item.getRadio().getScheduleID() == currentScheduleID) {
                    item.setEndedAt(endedAt);
                    item.getRadio().setUpdateAt(endedAt);
                    XmLogger2.log(TAG, "updateRadioEndTime " + endedAt);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveSoundHistoryPos(long dataId, int position) {
    }
}
