/*
 * Forwards voice player events to the presenter's view and keeps the presenter's playing flag in
 * step: progress sets it, and stop, completion and error clear it. Pause changes neither the view
 * nor the flag.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;

class VoicePlayerCallback implements IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {

    final VoiceRecordPresenter presenter;

    VoicePlayerCallback(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlayStart() {
        presenter.view.onPlayStart();
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop(boolean isFinished) {
        presenter.view.onPlayStop(isFinished);
        presenter.playing = false;
    }

    @Override
    public void onPlayProgress(int totalDuration) {
        presenter.view.onPlayProgress(totalDuration);
        // The flag is set by progress events, not by onPlayStart, so playing becomes true only
        // once the first progress arrives.
        presenter.playing = true;
    }

    @Override
    public void onPlayCompletion() {
        presenter.view.onPlayCompletion();
        presenter.playing = false;
    }

    @Override
    public void onPlayError() {
        presenter.view.onPlayError();
        presenter.playing = false;
    }
}
