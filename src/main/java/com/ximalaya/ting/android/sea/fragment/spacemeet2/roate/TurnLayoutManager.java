/*
 * Bends a LinearLayoutManager's list along a circular arc. After the normal linear layout, and
 * after each scroll, every attached child is moved across the scroll axis according to how far its
 * centre lies from a circle centre placed beyond one edge; it can also be rotated to follow the
 * arc. Vertical lists curve along the left or right edge and horizontal lists along the top or
 * bottom, chosen by gravity. onLayoutChildren computes and stores the centre that the scroll
 * methods reuse.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Dimension;
import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 转盘布局管理器
 */
public class TurnLayoutManager extends LinearLayoutManager {
    @Dimension private int radius;
    @Dimension private int innerRadius;
    /**
     * Any value other than Gravity.START is handled as END.
     */
    @Gravity private int gravity;
    private Point center;
    private boolean rotateItems;

    public TurnLayoutManager(Context context, @Dimension int radius, @Dimension int innerRadius) {
        this(context, Gravity.START, Orientation.VERTICAL, radius, innerRadius, false);
    }

    public TurnLayoutManager(Context context, int gravity, int orientation, @Dimension int radius, @Dimension int innerRadius, boolean rotateItems) {
        super(context, orientation, false);
        this.gravity = gravity;
        this.radius = Math.max(radius, 0);
        // innerRadius is clamped to 0..radius, so radius 300 with innerRadius 500 stores 300.
        this.innerRadius = Math.min(Math.max(innerRadius, 0), radius);
        this.rotateItems = rotateItems;
        this.center = new Point();
    }

    public void setGravity(@Gravity int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setInnerRadius(int innerRadius) {
        this.innerRadius = Math.min(Math.max(innerRadius, 0), this.radius);
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = Math.max(radius, 0);
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // The centre Point is overwritten in place. The scroll methods read it, so they rely on
        // this layout pass having run first.
        Point center = computeCenter(gravity, getOrientation(), radius, innerRadius, this.center);
        this.center = center;
        layoutByOrientation(gravity, getOrientation(), radius, this.center, innerRadius);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // The superclass first shifts the children in a straight line; this pass then redoes their
        // cross-axis position for the new scroll position.
        layoutChildrenInRow(gravity, radius, center, innerRadius);
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        layoutChildrenInColumn(gravity, radius, center, innerRadius);
        return scrolled;
    }

    private double horizontalOffset(double r, double childCenterX, Point center, int innerRadius) {
        double dx = Math.abs(center.x - childCenterX);
        return Math.sqrt((r * r) - (dx * dx)) - r + innerRadius;
    }

    public void setRotateItems(boolean rotate) {
        rotateItems = rotate;
        requestLayout();
    }

    private Point computeCenter(@Gravity int gravity, int orientation, @Dimension int radius, @Dimension int innerRadius, Point out) {
        int x;
        int y;
        int s;
        if (gravity == Gravity.START) {
            s = -1;
        } else {
            s = 1;
        }
        int s1 = gravity == Gravity.START ? 0 : 1;
        if (orientation != Orientation.HORIZONTAL) {
            // Vertical example: with START gravity, radius 400 and innerRadius 100 put the centre
            // at x −300 and y at half the height; END puts it at width + 300.
            x = (getWidth() * s1) + (s * Math.abs(radius - innerRadius));
            y = getHeight() / 2;
        } else {
            x = getWidth() / 2;
            y = (getHeight() * s1) + (s * Math.abs(radius - innerRadius));
        }
        out.set(x, y);
        return out;
    }

    private void layoutChildrenInColumn(@Gravity int gravity, @Dimension int radius, Point center, int innerRadius) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            ViewGroup.LayoutParams generalLayoutParams = child.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = RecyclerView.LayoutParams.class.isInstance(generalLayoutParams) ? (RecyclerView.LayoutParams) generalLayoutParams : (RecyclerView.LayoutParams) (generalLayoutParams);
            double offset = verticalOffset(radius, child.getY() + child.getHeight() / 2.0f, center, innerRadius);
            int left;
            if (gravity == Gravity.START) {
                left = (int) offset + getMarginStartCompat(marginLayoutParams);
            } else {
                // END mirrors the START position from the right edge, subtracting the child's
                // width so that its right side follows the arc.
                left = getWidth() - (int) offset - child.getWidth() - getMarginStartCompat(marginLayoutParams);
            }

            // Only left and right change; the top and bottom from the linear layout are kept.
            child.layout(left, child.getTop(), left + child.getWidth(), child.getBottom());

            rotateByY(gravity, child, radius, center);
        }
    }

    private double verticalOffset(double r, double childCenterY, Point center, int innerRadius) {
        double dy = Math.abs(center.y - childCenterY);
        // A child level with the centre gets innerRadius, and children farther away get less.
        // Example: r 400, innerRadius 100 and distance 300 give √70000 − 400 + 100 ≈ −35, so the
        // child edges back past the margin. Beyond r the root is NaN, and the int cast turns it
        // into 0.
        return Math.sqrt((r * r) - (dy * dy)) - r + innerRadius;
    }

    private void layoutByOrientation(@Gravity int gravity, int orientation, @Dimension int radius, Point center, int innerRadius) {
        // Orientation values other than these two leave the children where the superclass placed
        // them.
        if (orientation == Orientation.VERTICAL) {
            layoutChildrenInColumn(gravity, radius, center, innerRadius);
        } else if (orientation == Orientation.HORIZONTAL) {
            layoutChildrenInRow(gravity, radius, center, innerRadius);
        }

    }

    private void rotateByY(@Gravity int gravity, View child, int radius, Point center) {
        if (!rotateItems) {
            child.setRotation(0);
            return;
        }

        boolean isTopHalf = child.getY() + child.getHeight() / 2.0d > center.y;
        boolean isLeftGravity = gravity == Gravity.END ? isTopHalf : !isTopHalf;
        // Tilt is asin(distance / radius) in degrees, so distance 200 with radius 400 gives 30.
        // With START, a child whose centre is below the circle centre gets +30 and one above gets
        // −30; END flips the sign.
        float rotation = (isLeftGravity ? -1 : 1) * (float) Math.toDegrees(Math.asin(Math.abs((child.getY() + child.getHeight() / 2.0f) - center.y) / radius));
        child.setRotation(rotation);
    }

    private void layoutChildrenInRow(@Gravity int gravity, @Dimension int radius, Point center, int innerRadius) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            ViewGroup.LayoutParams generalLayoutParams = child.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = RecyclerView.LayoutParams.class.isInstance(generalLayoutParams) ? (RecyclerView.LayoutParams) generalLayoutParams : (RecyclerView.LayoutParams) (generalLayoutParams);
            double offset = horizontalOffset(radius, child.getX() + child.getWidth() / 2.0f, center, innerRadius);
            int top;
            if (gravity == Gravity.START) {
                top = (int) offset + getMarginStartCompat(marginLayoutParams);
            } else {
                // END measures from the bottom edge, and the start margin is also used as the top
                // offset in rows.
                top = getHeight() - (int) offset - child.getHeight() - getMarginStartCompat(marginLayoutParams);
            }

            // Only top and bottom change; left and right stay as the linear layout set them.
            child.layout(child.getLeft(), top, child.getRight(), top + child.getHeight());

            rotateByX(gravity, child, radius, center);
        }
    }

    private void rotateByX(@Gravity int gravity, View child, int radius, Point center) {
        if (!rotateItems) {
            child.setRotation(0);
            return;
        }

        boolean isRightHalf = child.getX() + child.getWidth() / 2.0d > center.x;
        boolean isLeftGravity = gravity == Gravity.END ? isRightHalf : !isRightHalf;
        // Same tilt as rotateByY but from horizontal distance, with the opposite sign: under
        // START, a child right of the centre gets −asin and one left of it gets +asin.
        float rotation = (isLeftGravity ? 1 : -1) * (float) Math.toDegrees(Math.asin(Math.abs((child.getX() + child.getWidth() / 2.0f) - center.x) / radius));
        child.setRotation(rotation);
    }

    private int getMarginStartCompat(ViewGroup.MarginLayoutParams marginLayoutParams) {
        // getMarginStart exists from API 17; earlier levels fall back to the left margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return marginLayoutParams.getMarginStart();
        } else {
            return marginLayoutParams.leftMargin;
        }
    }

    /**
     * These values match RecyclerView's orientation constants, so getOrientation() results compare
     * directly.
     */
    @IntDef({Orientation.VERTICAL, Orientation.HORIZONTAL})
    public @interface Orientation {
        int HORIZONTAL = RecyclerView.HORIZONTAL;
        int VERTICAL = RecyclerView.VERTICAL;
    }

    @IntDef({Gravity.END, Gravity.START})
    public @interface Gravity {
        int START = android.view.Gravity.START;
        int END = android.view.Gravity.END;
    }
}
