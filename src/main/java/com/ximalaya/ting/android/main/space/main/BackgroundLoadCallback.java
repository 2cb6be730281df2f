/*
 * Handles the header background image load for a space page, and does nothing once the fragment
 * can no longer update its UI. A loaded bitmap tags the header and posts a
 * CaptureBackgroundRunnable. A null bitmap or an error sets the default title-bar background
 * instead.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.main.mine_space.R;

class BackgroundLoadCallback implements DisplayUtil.Callback {

    final BaseSpaceFragment fragment;

    final String avatarTag;

    BackgroundLoadCallback(BaseSpaceFragment fragment, String avatarTag) {
        this.fragment = fragment;
        this.avatarTag = avatarTag;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (!fragment.canUpdateUi()) return;
        if (bitmap == null) {
            fragment.titleBackView.setBackgroundResource(R.drawable.main_space_color_background_def);
            return;
        }
        fragment.topZoomView.setTag(R.id.framework_view_holder_data, avatarTag);
        // The capture runs on the main thread 500 ms later and reads the header's drawing cache as
        // it is at that moment.
        ThreadUtil.postMainDelayed(new CaptureBackgroundRunnable(this), 500L);
    }

    @Override
    public void onError() {
        if (fragment.canUpdateUi()) {
            fragment.titleBackView.setBackgroundResource(R.drawable.main_space_color_background_def);
        }
    }
}
