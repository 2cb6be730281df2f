/*
 * Receives the result of the all-templates request. Both outcomes clear the manager's loading
 * flag. A successful model replaces the manager's templateModel, and its id map is then handed to
 * a CacheRefreshTask on a background thread.
 */
package com.ximalaya.ting.android.live.common.lib;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.Map;

class TemplateCallback implements IDataCallBack<LiveTemplateModel> {
    final TemplateManager manager;

    TemplateCallback(TemplateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@Nullable LiveTemplateModel o) {
        TemplateManager.logDebug("getAllTemplate onSuccess: " + o);
        manager.loading = false;
        // The model is stored even when null, so a null success makes every lookup by id return
        // null.
        manager.templateModel = o;
        if (manager.templateModel != null) {
            if (manager.templateModel.mIdTemplateMap != null) {
                final Map map = manager.templateModel.mIdTemplateMap;
                MyAsyncTask.execute(new CacheRefreshTask(this, map));
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        manager.loading = false;
        TemplateManager.logDebug("getAllTemplate onError: " + i + ", " + s);
    }
}
