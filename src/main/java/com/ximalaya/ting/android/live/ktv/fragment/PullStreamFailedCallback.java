package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * "Retry" on the failed-playback dialog asks for the stream address again.
 */
class PullStreamFailedCallback implements DialogBuilder.DialogCallback {
    final KtvFragment fragment;

    PullStreamFailedCallback(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecute() {
        if (fragment.presenter != null) {
            fragment.presenter.requestPullStreamUrl(fragment.getRoomId());
        }
    }
}
