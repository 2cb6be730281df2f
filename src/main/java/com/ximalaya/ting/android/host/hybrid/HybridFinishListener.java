/*
 * Forwards a slide-to-close finish to the fragment's onSlideFinish and always returns true.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.framework.view.SlideView;

class HybridFinishListener implements SlideView.IOnFinishListener {
    final HybridFragment fragment;
    HybridFinishListener(HybridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onFinish() {
        this.fragment.onSlideFinish();
        return true;
    }
}
