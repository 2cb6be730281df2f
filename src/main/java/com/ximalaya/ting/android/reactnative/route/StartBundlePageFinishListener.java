/*
 * Reports the result of a React Native bundle page opened for result to the owning handler's
 * callback. Success passes the first result value; null results fail with a message.
 */
package com.ximalaya.ting.android.reactnative.route;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;

class StartBundlePageFinishListener implements IFragmentFinish {
    final RNFragmentInstallHandler owner;

    StartBundlePageFinishListener(RNFragmentInstallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinishCallback(Class<?> fragment, int resultCode, Object... results) {
        // Only the first element is forwarded; any further results are dropped.
        if (results != null) {
            owner.callback.onSuccess(results[0]);
        } else {
            owner.callback.onFail(RNRouter.getFalseString(), "startBundlePageForResult failed");
        }
    }
}
