/*
 * Keeps the video player's height in step with the top view of a ScrollChildLayout by passing each
 * new height straight to DynamicVideoDetailFragment.setPlayerHeight.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import com.ximalaya.ting.android.dynamic.view.scroll.ScrollChildLayout;

class TopViewHeightChangeListener implements ScrollChildLayout.OnTopViewHeightChangeListener {

    final DynamicVideoDetailFragment fragment;

    TopViewHeightChangeListener(DynamicVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int height) {
        fragment.setPlayerHeight(height);
    }
}
