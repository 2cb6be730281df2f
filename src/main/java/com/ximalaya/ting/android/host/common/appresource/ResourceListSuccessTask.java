/*
 * Delivers a disk-loaded resource list to the original caller on the main thread, and does nothing
 * when the refresh had no callback.
 */
package com.ximalaya.ting.android.host.common.appresource;

class ResourceListSuccessTask implements Runnable {

    final ResourceListLoadTask owner;
    final String json;
    final AppUIResourceList list;

    ResourceListSuccessTask(ResourceListLoadTask owner, String json, AppUIResourceList list) {
        this.owner = owner;
        this.json = json;
        this.list = list;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null) {
            owner.owner.callback.onSuccess(json, list);
        }
    }
}
