/*
 * Settles a JavaScript promise from an image upload: success resolves with the uploaded URL, and
 * failure rejects with the response code as text plus its message.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;

class ImageUploadListener implements UploadManager.OnUploadListener {
    final ImageModule module;
    final Promise promise;

    ImageUploadListener(ImageModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onUploadFail(int rspCode, String rspMsg) {
        promise.reject(String.valueOf(rspCode), rspMsg);
    }

    @Override
    public void onUploadSuccess(String url) {
        promise.resolve(url);
    }

    /**
     * Verification and progress notifications are ignored; only success or failure settles the
     * promise.
     */
    @Override
    public void uploadVerifySuccess() {

    }

    @Override
    public void onUploadProgress(long percent, long max) {

    }
}
