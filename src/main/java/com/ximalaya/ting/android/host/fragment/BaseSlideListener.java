/*
 * Bridges SlideView slide events to the fragment: a slide start shows the previous fragment,
 * keeping the current one hides it again, and slide end does nothing.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.view.SlideView;

class BaseSlideListener implements SlideView.SlideListener {

    final BaseFragment2 fragment;

    BaseSlideListener(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    public void keepFragment() {
        this.fragment.hidePreFragment(false, true);
    }

    public void slideStart() {
        this.fragment.showPreFragment(false, true);
    }

    public void slideEnd() {
    }
}
