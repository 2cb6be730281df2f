/*
 * Runs in the background to push locally deleted history entries to the server as one batch.
 * Deleted entries are handed to the owning CloudHistoryManager's cache. Every entry in its
 * listenModels map is then turned into a delete record, and the map is cleared. When at least one
 * record exists, a single batchDeleteCloudHistory request is sent and DeleteSyncCallback finishes
 * the work. With no input, or an empty map, the caller's callback gets onSuccess(null) at once.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.cloudhistory.CloudHistroyListenModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量删除Task
 */
class BatchDeleteTask extends MyAsyncTask<Void, Void, Void> {

    /**
     * 云听历史过程记录管理类实例
     */
    final CloudHistoryManager owner;
    /**
     * Raw list of HistoryModel items that DeleteSyncCallback reads again after the request, so
     * this task shares it with that callback.
     */
    final List histories;
    final IDataCallBack callback;

    /**
     * @param owner         云听历史过程记录管理类实例
     * @param histories     本地历史记录
     * @param callback 回调
     */
    BatchDeleteTask(CloudHistoryManager owner, List histories, IDataCallBack callback) {
        this.owner = owner;
        this.histories = histories;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        // Null or empty input skips the server entirely and reports success immediately.
        if (histories == null || histories.isEmpty()) {
            callback.onSuccess(null);
            return null;
        }

        // Unchecked cast: any element that is not a HistoryModel fails here with
        // ClassCastException.
        for (HistoryModel history : (List<HistoryModel>) histories) {

            if (history.isDeleted()) {
                owner.cacheHistoryModel(history);
            }

        }

        // The batch is built from every entry in owner.listenModels, not only from the histories
        // passed in, so entries cached earlier are sent too.
        if (!owner.listenModels.isEmpty()) {
            JSONArray array = new JSONArray();
            for (CloudHistroyListenModel model : owner.listenModels.values()) {

                JSONObject jsonObject = model.getBatchDeleteHistoryJsonObject();
                if (jsonObject != null) {
                    array.put(jsonObject);
                }
            }
            // Cleared before the request goes out, so a later task starts from an empty map
            // whatever this request's outcome.
            owner.clearListenModels();
            if (array.length() > 0) {
                String deleteRecords = array.toString();
                XmLogger2.error("CloudHistoryForPlay", deleteRecords + "");

                Map<String, String> map = new HashMap<>();
                map.put("deleteRecords", deleteRecords);
                XmLogger2.info(MyAsyncTask.TAG, "deleteRecords " + deleteRecords);

                CommonRequestM.getInstanse().batchDeleteCloudHistory(map, new DeleteSyncCallback(this));
            }
        } else {
            callback.onSuccess(null);
        }

        return null;
    }
}
