/*
 * Handles the server's scheme version check. When the reported version differs from the one saved
 * locally, it queues a ResourceDownloadTask on the manager's executor. A failed check is reported
 * through the manager.
 */
package com.ximalaya.ting.android.route.scheme;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.route.scheme.model.CheckSchemeData;
import com.ximalaya.ting.android.route.scheme.parse.SchemeVersionPrefs;

/**
 * 服务端scheme版本检查结果的回调，版本有变化时下载新的配置
 */
class CheckVersionCallback implements IFetchCallback<CheckSchemeData>{

    final RouterSchemeManager manager;

    CheckVersionCallback(RouterSchemeManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(CheckSchemeData data) {
        if(data == null) return;
        //check local version
        String localVersion = SchemeVersionPrefs.getLocalVersion(manager.appContext);
        // An empty local version never matches, so a first run always downloads, while an equal
        // version skips the download.
        if(!TextUtils.isEmpty(localVersion) && localVersion.equals(data.getVersion())){
            return;
        }
        // Without config or executor, no download is started for the new version.
        if(manager.config != null && manager.executor != null){
            manager.executor.execute(new ResourceDownloadTask(this,data));
        }
    }

    @Override
    public void onError(String msg) {
        manager.reportError("checkServerResource fail " + msg);
    }
}
