/*
 * Maps each bundle load result code onto a state value of a root view. onResult switches on the
 * status code and calls setState with the matching value. For codes 2, 4, 512, 16384 and 32768 it
 * also calls setDirect(false) on the view's timer. The bundle itself is kept only for codes 1 and
 * 32768, and sourceType, downloaded and contentLength are ignored.
 */
package com.ximalaya.reactnative.widgets;

import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;

/**
 * To listen the bundle load and update state
 */
class BundleStateListener implements BundleLoader.LoadCallback {
    final XMReactRootView rootView;

    BundleStateListener(XMReactRootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onResult(RNBundle rnBundle, int statusCode, int sourceType, long downloaded, long contentLength) {
        // Several codes share a state: 2 and 16384 both give 2, 4 and 512 both give 3, and any
        // code not listed, such as 16, falls to -7.
        switch (statusCode) {
            case 2:
                rootView.setState(2);
                rootView.timer.setDirect(false);
                break;
            case 4:
                rootView.setState(3);
                rootView.timer.setDirect(false);
                break;
            case 8:
                rootView.setState(-6);
                break;
            case 32:
                rootView.setState(-1);
                break;
            case 64:
                rootView.setState(-2);
                break;
            case 128:
                rootView.setState(-3);
                break;
            case 512:
                rootView.setState(3);
                rootView.timer.setDirect(false);
                break;
            case 1024:
                rootView.setState(-4);
                break;
            case 4096:
                rootView.setState(-5);
                break;
            case 16384:
                rootView.setState(2);
                rootView.timer.setDirect(false);
                break;
            case 1:
            case 32768:
                rootView.currentBundle = rnBundle;
                if (statusCode == 32768) {
                    rootView.timer.setDirect(false);
                }
                rootView.timer.setBundle(rnBundle);
                rootView.setState(4);
                break;
            default:
                rootView.setState(-7);
                break;
        }
    }
}
