/*
 * Links unzip to manifest parsing: a successful unzip passes the manifest path, with the same
 * downstream callback, to loadResourceList. A failure is forwarded to that callback when it is
 * non-null.
 */
package com.ximalaya.ting.android.hybrid.intercept;

class ManifestFetchCallback implements IFetchCallback<String> {

    final WebResInterceptManager manager;
    final IFetchCallback callback;
    ManifestFetchCallback(WebResInterceptManager manager,IFetchCallback callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String manifestPath) {
        manager.loadResourceList(manifestPath,callback);
    }

    @Override
    public void onError(String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }
}
