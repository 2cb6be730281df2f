/*
 * Scrolls the KTV console's preset row 15dp to the right, the same 15dp used for item margins.
 * init posts it, so it runs after the row has been laid out.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import com.ximalaya.ting.android.framework.util.BaseUtil;

class ScrollOffsetRunnable implements Runnable {

    final KtvLiveHostSoundMixConsoleDialogFragment fragment;

    ScrollOffsetRunnable(KtvLiveHostSoundMixConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int width = BaseUtil.dp2px(fragment.getContext(), 15);
        fragment.scrollView.scrollTo(width, 0);
    }
}
