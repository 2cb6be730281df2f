/*
 * Turns a share outcome into a resolved promise for ShareModule. Failure and success both resolve
 * rather than reject, with a map built by createShareResult using code -1 or 0 and the given
 * message. Each path then calls clearListener on the shared ShareResultManager.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.ximalaya.ting.android.host.manager.ShareResultManager;

class ShareCallback implements ShareResultManager.ShareListener {
    final Promise promise;
    final ShareModule shareModule;

    ShareCallback(ShareModule shareModule, Promise promise) {
        this.shareModule = shareModule;
        this.promise = promise;
    }

    @Override
    public void onShareFail(String message) {
        WritableMap shareResult = this.shareModule.createShareResult(-1, message, this.shareModule.getReactApplicationContext());
        this.promise.resolve(shareResult);
        ShareResultManager.getInstance().clearListener();
    }

    @Override
    public void onShareSuccess(String str) {
        WritableMap shareResult = this.shareModule.createShareResult(0, str, this.shareModule.getReactApplicationContext());
        this.promise.resolve(shareResult);
        ShareResultManager.getInstance().clearListener();
    }
}
