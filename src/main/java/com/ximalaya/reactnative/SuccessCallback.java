/*
 * No-argument success callback, registered through XMReactNativeApi.registerCallback.
 */
package com.ximalaya.reactnative;

public interface SuccessCallback {

    void onSuccess();

}
