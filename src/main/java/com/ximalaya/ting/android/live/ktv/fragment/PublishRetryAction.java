package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.live.ktv.components.IKtvRetryComponent;

/**
 * Publishes the user's stream again after a failure; past the limit the user is asked.
 */
class PublishRetryAction implements IKtvRetryComponent.IRetryRunnable {
    final KtvFragment fragment;

    PublishRetryAction(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi()) {
            fragment.resumePublishStream();
        }
    }

    @Override
    public void reachMaxRetryTime() {
        fragment.showPublishFailedDialog();
    }
}
