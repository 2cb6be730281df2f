/*
 * Runnable that opens the talk view for the author uid of the OtherSpaceFragment it holds,
 * creating the screen through the main router; any exception is printed, so a failure leaves the
 * page as it is.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class OpenTalkViewTask implements Runnable {
    final OtherSpaceFragment fragment;

    OpenTalkViewTask(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            BaseFragment2 fragment1 = Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(fragment.authorUid);
            fragment.startFragment(fragment1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
