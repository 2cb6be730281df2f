/*
 * Takes the animated drawable loaded for the home page's playing indicator, stores it on the
 * fragment, sizes it to a 19dp square and shows it in the playing avatar view.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class EntHomeGifLoadCallback implements Helper.LoadCallback {
    final EntHomeFragment fragment;

    EntHomeGifLoadCallback(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // A null drawable leaves the fragment's earlier drawable and avatar image untouched.
        if (drawable != null) {
            fragment.playingDrawable = drawable;
            int gifSize = BaseUtil.dp2px(fragment.getContext(), 19);
            fragment.playingDrawable.setBounds(0, 0, gifSize, gifSize);
            fragment.playingAvatar.setImageDrawable(fragment.playingDrawable);
        }
    }
}
