package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

/**
 * On the main thread, asks the page's fragment to switch the full screen; the promise gets what the
 * fragment answers, or is rejected when the page is no React page.
 */
class FullScreenRunnable implements Runnable {
    final PageModule module;
    final Promise promise;
    final boolean fullScreen;

    FullScreenRunnable(PageModule module, Promise promise, boolean fullScreen) {
        this.module = module;
        this.promise = promise;
        this.fullScreen = fullScreen;
    }

    @Override
    public void run() {
        BaseFragment2 fragment = RNUtils.getReactFragment(module.getReactApplicationContext());
        if (fragment instanceof IScreenHanlder) {
            promise.resolve(((IScreenHanlder) fragment).setFullScreen(fullScreen));
        } else {
            promise.reject("fail", "no react page");
        }
    }
}
