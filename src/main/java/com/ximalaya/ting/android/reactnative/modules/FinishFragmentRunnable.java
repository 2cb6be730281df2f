package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

/**
 * Closes the page's fragment on the main thread (after its result was set).
 */
class FinishFragmentRunnable implements Runnable {
    final PageModule module;
    final BaseFragment2 fragment;

    FinishFragmentRunnable(PageModule module, BaseFragment2 fragment) {
        this.module = module;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishFragment();
    }
}
