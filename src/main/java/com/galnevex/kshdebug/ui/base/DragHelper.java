package com.galnevex.kshdebug.ui.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a float page's view into drag callbacks: start and end with the raw touch
 * point, each move with the raw point and the distance moved since the last move.
 */
public class DragHelper implements View.OnTouchListener {

    public interface OnDragListener {
        void onDragStart(int rawX, int rawY);

        void onDrag(int rawX, int rawY, int dx, int dy);

        void onDragEnd(int rawX, int rawY);
    }

    public interface DragListener extends OnDragListener {
    }

    private final OnDragListener listener;
    private int lastX;
    private int lastY;

    public DragHelper(OnDragListener listener) {
        this.listener = listener;
    }

    public boolean handleTouch(View v, MotionEvent event) {
        return onTouch(v, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                listener.onDragStart(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onDrag(x, y, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onDragEnd(x, y);
                break;
            default:
                break;
        }
        return true;
    }
}
