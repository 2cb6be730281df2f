/*
 * Runnable that closes the module's activity: a MainActivity goes through its back-press handling,
 * while any other activity is finished directly.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.activity.MainActivity;

class ActivityCloser implements Runnable {
    final JSPayModule module;

    ActivityCloser(JSPayModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        if (module.mActivity instanceof MainActivity) {
            module.mActivity.onBackPressed();
        } else {
            module.mActivity.finish();
        }
    }
}
