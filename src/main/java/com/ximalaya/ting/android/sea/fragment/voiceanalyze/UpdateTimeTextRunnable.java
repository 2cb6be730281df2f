/*
 * Sets the fragment's playback text to the remaining play time from the presenter, formatted as
 * 00:ss.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

class UpdateTimeTextRunnable implements Runnable {
    final VoiceRecordFragment fragment;

    UpdateTimeTextRunnable(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playProgressText.setText(fragment.presenter.getRemainingTimeText());
    }
}
