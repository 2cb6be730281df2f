/*
 * Captures one media side info object so that handling it can be posted as a Runnable. run passes
 * that object to the presenter's handleMeidaSideInfo.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;

class MediaSideInfoRunnable implements Runnable {
    final PgcSeatPanelPresenter presenter;
    final EntMediaSideInfo sideInfo;

    MediaSideInfoRunnable(PgcSeatPanelPresenter presenter, EntMediaSideInfo sideInfo) {
        this.presenter = presenter;
        this.sideInfo = sideInfo;
    }

    @Override
    public void run() {
        presenter.handleMeidaSideInfo(sideInfo);
    }

}
