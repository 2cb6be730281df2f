/*
 * A deferred task that registers the presenter's voice-tab listener, but only while a view is
 * attached and can still update its UI.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

class UiUpdateRunnable implements Runnable {
    final VoiceSlidePresenter presenter;

    UiUpdateRunnable(VoiceSlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view == null || !presenter.view.canUpdateUi()) {
            return;
        }
        presenter.registerVoiceTabListener();
    }
}
