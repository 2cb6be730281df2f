package com.ximalaya.ting.android.live.hall.manager.resource.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.live.hall.entity.EntResourceMap;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Collection;

/**
 * Handles a configuration refresh: stores the new map, starts background downloads for its
 * background images, then forwards the result to the optional caller callback.
 */
class ResourceRefreshCallback implements IDataCallBack<EntResourceMap> {

    final IDataCallBack callback;
    final EntResourceLoader loader;

    ResourceRefreshCallback(EntResourceLoader loader, IDataCallBack callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable EntResourceMap entResourceMap) {
        loader.log("s2 refreshResource onSuccess " + entResourceMap);
        // Cleared on both success and error so that loadData can start another refresh afterwards.
        loader.loading = false;
        // A null result keeps the previous resourceMap, but the caller still receives null.
        if (entResourceMap != null) {
            loader.resourceMap = entResourceMap;
            if (loader.resourceMap.mIdTemplateMap != null) {
                Collection<EntResourceMap.ResourceModel> values = loader.resourceMap.mIdTemplateMap.values();
                if (values != null) {
                    for (EntResourceMap.ResourceModel template : values) {
                        if (!TextUtils.isEmpty(template.getBgImagePath())) {
                            loader.log("s3 downloadIfNotExist: " + template.getBgImagePath());
                            // Only entries with a non-empty background path are passed on; cached
                            // or already queued URLs are skipped inside downloadIfNotExist.
                            loader.downloadIfNotExist(BaseApplication.getMyApplicationContext(), template.getBgImagePath());
                        }
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(entResourceMap);
        }
    }

    @Override
    public void onError(int code, String message) {
        loader.log("s2 refreshResource onError " + code + "," + message);
        loader.loading = false;
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
