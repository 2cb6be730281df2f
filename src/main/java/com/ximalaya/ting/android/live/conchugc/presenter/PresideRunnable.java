/*
 * Calls reqPreside on the given presenter when run, so the request can be posted with a delay.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

class PresideRunnable implements Runnable {
    final PgcSeatPanelPresenter presenter;

    PresideRunnable(PgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.reqPreside();
    }
}
