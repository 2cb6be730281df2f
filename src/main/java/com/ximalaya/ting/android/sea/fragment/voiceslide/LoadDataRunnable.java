/*
 * Wraps VoiceSlideFragment.loadData in a Runnable so it can be handed to code that accepts one.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

class LoadDataRunnable implements Runnable {

    final VoiceSlideFragment fragment;

    LoadDataRunnable(VoiceSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
