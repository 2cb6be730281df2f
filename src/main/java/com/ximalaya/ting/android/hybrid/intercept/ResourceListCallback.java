/*
 * Takes the resource list parsed from the manifest and passes it, with the downstream callback, to
 * syncResources. A parse error goes to that callback when present.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.util.List;

class ResourceListCallback implements IFetchCallback<List<WebResource>> {

    final WebResInterceptManager manager;
    final IFetchCallback callback;
    ResourceListCallback(WebResInterceptManager manager, IFetchCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<WebResource> webResources) {
        manager.syncResources(webResources,callback);
    }

    @Override
    public void onError(String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }
}
