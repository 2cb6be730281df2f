/*
 * Floating image button that moves its own window with the finger and reports a click only when
 * the finger is lifted near where it went down. On each move and on release, the new position is
 * written into the layout params shared with the activity and then pushed to the window manager.
 */
package com.ximalaya.reactnative.debug;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragView extends ImageView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float touchOffsetX;
    private float touchOffsetY;
    private float downRawX;
    private float downRawY;
    private float rawX;
    private float rawY;
    private int touchSlop;
    private OnClickListener clickListener;

    public DragView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = layoutParams;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Subtracting the touch offset keeps the finger over the same point of the view: pressed at
     * local x 40 and dragged to raw x 600, the window's x becomes 560.
     */
    private void updatePosition() {
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);

        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        rawX = event.getRawX();
        rawY = event.getRawY();
        // Raw coordinates are measured from the screen's top, so the status bar height is removed
        // from the y used for positioning and for the click check.
        rawY = rawY - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                touchOffsetY = touchOffsetX = 0;
                // a release within the touch slop counts as a click
                if (Math.abs(rawX - downRawX) < touchSlop && Math.abs(rawY - downRawY) < touchSlop && clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
