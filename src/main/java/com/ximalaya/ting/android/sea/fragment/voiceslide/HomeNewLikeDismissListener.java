/*
 * Runs when the new-like popup closes. It records the close time, stops whichever animation is
 * playing and clears the current message. While queued messages remain, it schedules the next
 * display after the window's show interval; otherwise it drops the stored runnable.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.graphics.drawable.AnimationDrawable;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class HomeNewLikeDismissListener implements PopupWindow.OnDismissListener {

    final HomeNewLikeWindow window;

    HomeNewLikeDismissListener(HomeNewLikeWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        window.lastShowTime = System.currentTimeMillis();
        // Both drawable kinds are stopped: an AnimationDrawable set as the image, and the
        // frame-sequence drawable that the GIF callback stored.
        if (window.animationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) window.animationView.getDrawable()).stop();
        }
        if (window.frameDrawable != null && window.frameDrawable.isRunning()) {
            window.frameDrawable.stop();
        }
        window.pushMessage = null;
        if (window.pendingMessages.size() > 0) {
            // getDismissRunnable supplies the posted task, and getShowInterval sets the gap
            // between one popup closing and the next appearing.
            ThreadUtil.postMainDelayed(window.getDismissRunnable(), window.getShowInterval());
        } else {
            window.dismissRunnable = null;
        }
    }
}
