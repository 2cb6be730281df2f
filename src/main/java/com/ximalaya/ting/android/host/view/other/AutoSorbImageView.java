/*
 * Follows the finger once a move passes the touch slop and keeps the view vertically inside its
 * parent. On release or cancel it animates the view to the left or right edge, chosen by where its
 * centre lies. A release with no drag runs performClick.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A floating button the user can drag; when let go it slides to the nearer side of its parent.
 * A tap without a drag is a click.
 */
public class AutoSorbImageView extends ImageView {
    private final int mTouchSlop;
    /**
     * Raw screen coordinates are used because local event coordinates shift as the view itself
     * moves.
     */
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public AutoSorbImageView(Context context) {
        this(context, null);
    }

    public AutoSorbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                // Consuming the down event is what brings the following moves and the up.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // With a slop of 8, a move of 5 stays a tap and a move of 10 starts a drag. Once
                // set, the flag holds until the next down.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // X is not limited here; on release the view slides back to an edge.
                    setX(mStartX + dx);
                    setY(clampY(mStartY + dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    sorbToSide();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch never clicks, but a drag still snaps to a side.
                if (mDragging) {
                    sorbToSide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return y;
        }
        // With a parent 1000 tall and a view 100 tall, y stays within 0 to 900. A view taller than
        // its parent is pinned at 0.
        return Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
    }

    private void sorbToSide() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int margin = 0;
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;
        }
        float centerX = getX() + getWidth() / 2f;
        // The right margin is the gap on both sides. With a parent 1080 wide, a view 120 wide and
        // a margin of 20, a centre at 400 is left of 540, so x goes to 20; otherwise it goes to
        // 1080 - 120 - 20 = 940.
        float targetX = centerX < parent.getWidth() / 2f ? margin : parent.getWidth() - getWidth() - margin;
        animate().x(targetX).setDuration(200).start();
    }
}
