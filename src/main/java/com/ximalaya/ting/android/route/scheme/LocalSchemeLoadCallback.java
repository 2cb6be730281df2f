/*
 * Receives the scheme list that SchemeReloadTask reads from local storage. It replaces the
 * manager's settings with a map from each item's path view to its scheme setting, and read errors
 * go to the manager's error report.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalSchemeLoadCallback implements IFetchCallback<List<RouterSchemeModel>>
{

    final SchemeReloadTask task;

    LocalSchemeLoadCallback(SchemeReloadTask task)
    {
        this.task = task;
    }

    @Override
    public void onSuccess(List<RouterSchemeModel> result)
    {

        // A null or empty list keeps whatever settings are already loaded. For duplicate path
        // views the last item wins.
        if(result != null && result.size() > 0){
            Map newSetting = new HashMap<>(result.size());
            for(RouterSchemeModel item : result){
                newSetting.put(item.getPathView(), item.getSchemeSetting());
            }
            task.manager.schemeSettings = newSetting;
        }
    }

    @Override
    public void onError(String msg)
    {
        task.manager.reportError("read local file fail " + msg);
    }
}
