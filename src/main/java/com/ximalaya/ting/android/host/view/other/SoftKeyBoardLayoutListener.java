/*
 * Detects the soft keyboard opening and closing during global layout passes. It compares each new
 * visible window height with the last one seen, which is kept in SoftKeyBoardListener's
 * screenHeight field. Drops or rises larger than 200 dp are reported to the change listener along
 * with the height difference.
 */
package com.ximalaya.ting.android.host.view.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

class SoftKeyBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    SoftKeyBoardLayoutListener(SoftKeyBoardListener softKeyBoardListener, Activity activity) {
        this.softKeyBoardListener = softKeyBoardListener;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        softKeyBoardListener.rootView.getWindowVisibleDisplayFrame(r);
        //如果屏幕高度和Window可见区域高度差值则为键盘高度
        int visibleHeight = r.height();
        // The first pass only records the baseline height and reports nothing.
        if (softKeyBoardListener.screenHeight == 0) {
            softKeyBoardListener.screenHeight = visibleHeight;
            return;
        }
        if (softKeyBoardListener.screenHeight == visibleHeight) {
            return;
        }
        // A change under 60 dp that equals the change in root-view height since the last recorded
        // value is skipped, and the baseline is left as it was.
        if (Math.abs(softKeyBoardListener.screenHeight - visibleHeight) < SoftKeyBoardListener.dp2px(activity, 60.0F) &&
                Math.abs(softKeyBoardListener.screenHeight - visibleHeight) == Math.abs(softKeyBoardListener.rootView.getHeight() - softKeyBoardListener.visibleHeight)) {
            return;
        }
        softKeyBoardListener.visibleHeight = softKeyBoardListener.rootView.getHeight();
        // Example: if dp2px(activity, 200) returns 600, a drop from 2000 to 1200 px reports
        // keyBoardShow(800), and a later rise back to 2000 reports keyBoardHide(800).
        if (softKeyBoardListener.screenHeight - visibleHeight > SoftKeyBoardListener.dp2px(activity, 200.0F)) {
            //键盘弹出
            if (softKeyBoardListener.changeListener != null) {
                softKeyBoardListener.changeListener.keyBoardShow(softKeyBoardListener.screenHeight - visibleHeight);
            }
        } else if (visibleHeight - softKeyBoardListener.screenHeight > SoftKeyBoardListener.dp2px(activity, 200.0F)) {
            //键盘收起
            if (softKeyBoardListener.changeListener != null) {
                softKeyBoardListener.changeListener.keyBoardHide(visibleHeight - softKeyBoardListener.screenHeight);
            }
        }
        // The baseline is updated even when the change fell between the two thresholds and nothing
        // was reported.
        softKeyBoardListener.screenHeight = visibleHeight;
    }

    final SoftKeyBoardListener softKeyBoardListener;
    final Activity activity;
}
