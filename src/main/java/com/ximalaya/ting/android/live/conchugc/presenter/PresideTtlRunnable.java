/*
 * Sends the presenter's reqPresideTtl and reposts presenter.presideTtlRunnable on the presenter's
 * handler 60 seconds later. It does this only while the presenter has a message manager and
 * isSendingPresideTtl is true, so clearing either one ends the chain at the next run.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class PresideTtlRunnable implements Runnable {
    final PgcSeatPanelPresenter presenter;

    PresideTtlRunnable(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        LiveHelper.Logger2.log("zsx reqPresideTtl sendPresideTtlRunnable run, isSendingPresideTtl? "
            + presenter.isSendingPresideTtl);
        if (presenter.messageManager != null && presenter.isSendingPresideTtl) {
            presenter.reqPresideTtl();
            presenter.handler.postDelayed(presenter.presideTtlRunnable, 60 * 1000L);
        }
    }
}
