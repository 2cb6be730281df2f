/*
 * Config fetch callback for the welcome ad. Both outcomes post a task to the main thread: an error
 * posts SkipAdRunnable, and success reads the toc/homepage_ab flag and posts ShowAdOrSkipRunnable
 * with it.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class WelComeAdConfigCallback implements IConfigureCenter.ConfigFetchCallback {

    final WelcomeAdManager welcomeAdManager;

    WelComeAdConfigCallback(WelcomeAdManager welcomeAdManager) {
        this.welcomeAdManager = welcomeAdManager;
    }

    @Override
    public void onRequestError() {
        // Posted rather than called directly, so skipToMain runs on the main thread whatever
        // thread delivers the callback.
        ThreadUtil.getMainHandler().post(new SkipAdRunnable(this));
    }

    @Override
    public void onUpdateSuccess() {
        // The flag is read on the callback thread and passed in by value. A missing key reads
        // false, which leads to a skip.
        boolean showAd = ConfigureCenter.getInstance().getBool("toc", "homepage_ab", false);
        ThreadUtil.getMainHandler().post(new ShowAdOrSkipRunnable(this, showAd));
    }
}
