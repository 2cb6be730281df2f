/*
 * Finishes applying a downloaded scheme package after it has been unzipped and read. It swaps in
 * the new settings map, records the downloaded version as the local one, and deletes the
 * downloaded file.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;
import com.ximalaya.ting.android.route.scheme.parse.SchemeVersionPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalSchemeReadCallback implements IFetchCallback<List<RouterSchemeModel>>
{

    final ResourceDownloadListener task;

    LocalSchemeReadCallback(ResourceDownloadListener task){
        this.task = task;
    }

    @Override
    public void onSuccess(List<RouterSchemeModel> result)
    {

        if(result != null && result.size() > 0){
            // The map is built completely before it replaces the reference, and duplicate path
            // views keep the last item.
            Map newSetting = new HashMap<>(result.size());
            for(RouterSchemeModel item : result){
                newSetting.put(item.getPathView(), item.getSchemeSetting());
            }
            task.manager.schemeSettings = newSetting;
        }else{
            // Unlike the startup load, an empty result here removes all settings, so a downloaded
            // version that defines no schemes leaves none active.
            if(task.manager.schemeSettings != null){
                synchronized (RouterSchemeManager.class)
                {
                    task.manager.schemeSettings.clear();
                    task.manager.schemeSettings = null;
                }
            }
        }
        //update version
        SchemeVersionPrefs.saveLocalVersion(task.manager.appContext,task.data.getVersion());
        //delete local file
        File localFile = new File(task.path);
        if(localFile.exists()) localFile.delete();
    }

    @Override
    public void onError(String msg)
    {
        // On failure the saved version is not updated, so the next version check finds a mismatch
        // and downloads again.
        task.manager.reportError("read local file fail " + msg);
    }
}
