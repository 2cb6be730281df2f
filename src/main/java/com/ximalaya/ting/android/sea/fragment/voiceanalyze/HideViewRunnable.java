/*
 * Hides the fragment's toast text when run, but only while the fragment can still update its UI.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class HideViewRunnable implements Runnable {
    final VoiceRecordFragment fragment;

    HideViewRunnable(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.canUpdateUi()) {
            // INVISIBLE rather than GONE keeps the view's space in the layout, so nearby views do
            // not shift.
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{fragment.toastText});
        }
    }
}
