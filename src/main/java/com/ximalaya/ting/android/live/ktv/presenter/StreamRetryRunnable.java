package com.ximalaya.ting.android.live.ktv.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

/**
 * The one delayed retry of a failed pull stream: clears the presenter's retry slot (so a later
 * failure can schedule again) and plays the stream again if the view still shows this room.
 */
class StreamRetryRunnable implements Runnable {
    final KtvRoomPresenter presenter;

    StreamRetryRunnable(KtvRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.retryHandler = null;
        presenter.retryRunnable = null;
        if (presenter.view == null || !presenter.view.isPlayThisRoomStream()) {
            LiveHelper.Logger2.log("StreamPlay retry skipped");
            return;
        }
        LiveHelper.Logger2.log("StreamPlay retry");
        presenter.startPlayStreamIfIdle();
    }
}
