/*
 * Background job that drops one invalid resource: first from the in-memory cache by its match
 * condition, then from the local store.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

class ResourceRemoveTask implements Runnable {
    final WebResInterceptManager manager;
    final WebResource resource;
    ResourceRemoveTask(WebResInterceptManager manager,WebResource resource){
        this.manager = manager;
        this.resource = resource;
    }
    @Override
    public void run() {
        manager.cache.removeWebRes(resource.getMatchCond());
        manager.localStore.removeWebRes(resource);
    }
}
