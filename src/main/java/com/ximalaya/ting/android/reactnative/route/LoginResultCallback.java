/*
 * Passes a finished fragment's result to the owning RegionSelectInstallHandler's callback, turning
 * a Bundle first argument into a React Native map with Arguments.fromBundle; null or non-Bundle
 * results are dropped without calling the callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;

class LoginResultCallback implements IFragmentFinish {
    final RegionSelectInstallHandler owner;

    LoginResultCallback(RegionSelectInstallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinishCallback(Class<?> fragClz, int requestCode, Object... params) {
        if (params != null && params[0] instanceof Bundle) {
            this.owner.callback.onSuccess(Arguments.fromBundle((Bundle) params[0]));
        }
    }
}
