/*
 * Raises presenter.currentPage by one before reloading, so each run moves toward the value 3 that
 * the callbacks compare against.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

class RetryLoadRunnable implements Runnable {
    final VoiceSlidePresenter presenter;

    RetryLoadRunnable(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.currentPage++;
        presenter.loadCards();
    }
}
