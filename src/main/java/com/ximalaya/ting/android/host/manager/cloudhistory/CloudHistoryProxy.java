/*
 * Forwards the sync, delete and clear calls to the player manager, but only in the app's main
 * process; in any other process each call does nothing. init must run first, because every process
 * check reads the stored context.
 */
package com.ximalaya.ting.android.host.manager.cloudhistory;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.routeservice.service.history.ICloudyHistory;

public class CloudHistoryProxy implements ICloudyHistory {
    private Context context;

    private CloudHistoryProxy() {}

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void syncCloudHistory(boolean syncAfterDelete) {
        if (!BaseUtil.isMainProcess(context)) {
            return;
        }
        XmPlayerManager.getInstance(context).syncCloudHistory(syncAfterDelete);
    }

    @Override
    public void deletePlayHistory(HistoryModel removeModel) {
        if (!BaseUtil.isMainProcess(context)) {
            return;
        }
        XmPlayerManager.getInstance(context).deletePlayHistory(removeModel);
    }

    @Override
    public void clearAllPlayHistory(boolean fullFunction) {
        if (!BaseUtil.isMainProcess(context)) {
            return;
        }
        XmPlayerManager.getInstance(context).clearAllPlayHistory(fullFunction);
    }
}
