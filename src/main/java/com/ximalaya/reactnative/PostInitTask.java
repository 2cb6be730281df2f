/*
 * Runnable that asks ReactInstanceProvider to preload; XMReactNativeApi.initialize posts it to the
 * main looper.
 */
package com.ximalaya.reactnative;

import com.ximalaya.reactnative.instance.ReactInstanceProvider;

final class PostInitTask implements Runnable {

    @Override
    public void run() {
        ReactInstanceProvider.getInstance().preloadIfEnabled();
    }
}
