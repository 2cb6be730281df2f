/*
 * Runs in the background to upload not-yet-synced local history as one merge request. Unsynced
 * entries are handed to the owner's cache, and every entry in owner.listenModels becomes a merge
 * record. The map is cleared before the request goes out. When records exist, mergeCloudHistory is
 * sent and MergeResultCallback signals completion; an empty map calls callback.onReady() right
 * away.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistroyListenModel;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并历史记录Task
 */
class MergeCloudHistoryTask extends MyAsyncTask<Void, Void, Void> {
    /**
     * 云听历史管理类实例
     */
    final CloudHistoryManager owner;
    /**
     * 本地历史记录
     */
    final List histories;

    /**
     * 合并完成后的回调
     */
    final IHandleOk callback;

    /**
     * @param owner     云听历史管理类实例
     * @param histories 本地历史记录
     * @param callback  合并完成后的回调
     */
    MergeCloudHistoryTask(CloudHistoryManager owner, List histories, IHandleOk callback) {
        this.owner = owner;
        this.histories = histories;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        for (HistoryModel history : (List<HistoryModel>) histories) {
            // Entries already marked synced are skipped, so only unsynced ones are cached.
            if (!history.isSync()) {
                owner.cacheHistoryModel(history);
            }
        }

        if (!owner.listenModels.isEmpty()) {
            JSONArray array = new JSONArray();
            for (CloudHistroyListenModel model : owner.listenModels.values()) {
                JSONObject jsonObject = model.getMergeHistoryJsonObject();
                if (jsonObject != null) {
                    // Type 1 records also carry, under direction, the album sort order taken from
                    // local history. On a JSONException the stack trace is printed and the record
                    // is still added without it.
                    if (model.getType() == 1) {
                        try {
                            jsonObject.put("direction", owner.historyManager.getAlbumSortByAlbumId(model.getItemId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    array.put(jsonObject);
                }
            }
            // Cleared whether or not a request is sent, so cached entries are not resent by a
            // later task.
            owner.clearListenModels();
            if (array.length() > 0) {
                String mergeRecords = array.toString();
                Map<String, String> map = new HashMap<>();
                map.put("mergeRecords", mergeRecords);
                XmLogger2.info("CloudHistoryForPlay", "mergeRecords " + mergeRecords);

                CommonRequestM.getInstanse().mergeCloudHistory(map, new MergeResultCallback(this));
            }
        } else {
            callback.onReady();
        }

        return null;
    }
}
