/*
 * Positive action of the publish-failed dialog: asks the stream manager to publish the stream
 * again, and does nothing when no stream manager exists.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * "Retry" on the failed-publish dialog publishes again.
 */
class PublishFailedCallback implements DialogBuilder.DialogCallback {
    final KtvFragment fragment;

    PublishFailedCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        if (fragment.streamManager != null) {
            fragment.streamManager.retryPublishStream();
        }
    }
}
