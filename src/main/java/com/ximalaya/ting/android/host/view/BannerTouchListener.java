/*
 * Pauses banner auto scroll while a finger is on the banner and resumes it when the touch ends.
 */
package com.ximalaya.ting.android.host.view;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final BannerView banner;
    BannerTouchListener(BannerView banner){
        this.banner = banner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // unusedFlag also tells AutoScrollRunnable to skip advancing. UP, CANCEL and OUTSIDE all
        // clear it, so a lost gesture does not leave auto scroll stopped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                banner.unusedFlag = true;
                banner.stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                banner.unusedFlag = false;
                banner.startAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                banner.unusedFlag = false;
                banner.startAutoPlay();
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe.
        return false;
    }
}
