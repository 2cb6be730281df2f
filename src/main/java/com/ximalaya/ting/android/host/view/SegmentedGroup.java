/*
 * Styles the buttons inside a RadioGroup as one joined segmented control. After inflation, and on
 * each color change, updateChildren gives every child a checked/unchecked state-list background
 * tinted with tintColor plus a text color list. It also overlaps neighbours by a negative margin
 * equal to the border width, so shared borders coincide. CornerRadiiHelper picks corner radii from
 * the child's position and the group orientation, rounding only outer corners. Every child must be
 * a Button whose drawables are GradientDrawable shapes, because styleButton casts to both.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;

public class SegmentedGroup extends RadioGroup {
    /**
     * A boxed Float, set from a resource or attribute before CornerRadiiHelper is built, which
     * unboxes it.
     */
    private Float cornerRadius;
    private int borderWidth;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private int tintColor = ContextCompat.getColor(getContext(), R.color.host_radio_button_selected_color);
    private int checkedTextColor = Color.WHITE;
    private CornerRadiiHelper cornerHelper;

    /**
     * When built from code, border and radius come from resources and the colors keep their
     * defaults.
     */
    public SegmentedGroup(Context context) {
        super(context);
        borderWidth = (int) (getResources().getDimension(R.dimen.host_radio_button_stroke_border));
        cornerRadius = getResources().getDimension(R.dimen.host_radio_button_conner_radius);
        cornerHelper = new CornerRadiiHelper(cornerRadius);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        cornerHelper = new CornerRadiiHelper(cornerRadius);
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes missing from the XML fall back to the same resources the one-argument
        // constructor uses, and to white for the checked text color.
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
        try {
            borderWidth = (int) arr.getDimension(R.styleable.SegmentedGroup_sc_border_width, getResources().getDimension(R.dimen.host_radio_button_stroke_border));
            cornerRadius = arr.getDimension(R.styleable.SegmentedGroup_sc_corner_radius, getResources().getDimension(R.dimen.host_radio_button_conner_radius));
            tintColor = arr.getColor(R.styleable.SegmentedGroup_sc_tint_color, ContextCompat.getColor(getContext(), R.color.host_radio_button_selected_color));
            checkedTextColor = arr.getColor(R.styleable.SegmentedGroup_sc_checked_text_color, ContextCompat.getColor(getContext(), android.R.color.white));
        } finally {
            arr.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, which is why styling is applied here.
        updateChildren();
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateChildren();
    }

    public void setColors(int tintColor, int checkedTextColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = checkedTextColor;
        updateChildren();
    }

    /**
     * Restyles every child. For all but the last child, it rebuilds the layout params with a
     * negative right or bottom margin of borderWidth, so a 2 px border pulls the next segment back
     * 2 px and the borders overlap. Width, height and weight are kept, but any other margins on
     * those children are replaced.
     */
    public void updateChildren() {
        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            styleButton(child);
            if (i != count - 1) {
                LayoutParams current = (LayoutParams) child.getLayoutParams();
                LayoutParams params = new LayoutParams(current.width, current.height, current.weight);
                if (getOrientation() == HORIZONTAL) {
                    params.setMargins(0, 0, -borderWidth, 0);
                } else {
                    params.setMargins(0, 0, 0, -borderWidth);
                }
                child.setLayoutParams(params);
            }
        }
    }

    private void styleButton(View view) {
        int checkedRes = cornerHelper.getCheckedRes();
        int unCheckedRes = cornerHelper.getUncheckedRes();
        // Order matters, because the first matching state wins: a pressed button is grey, an
        // unchecked one uses the tint, and a checked one uses checkedTextColor.
        ColorStateList textStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}
                },
                new int[]{
                        Color.GRAY,
                        tintColor,
                        checkedTextColor
                }
        );
        Button btn = (Button) view;
        btn.setTextColor(textStates);
        // mutate() gives this child its own drawable state, so recoloring or reshaping it does not
        // affect other users of the same resource.
        Drawable checked = ContextCompat.getDrawable(getContext(), checkedRes).mutate();
        Drawable unChecked = ContextCompat.getDrawable(getContext(), unCheckedRes).mutate();
        ((GradientDrawable) checked).setColor(tintColor);
        ((GradientDrawable) checked).setStroke(borderWidth, tintColor);
        ((GradientDrawable) unChecked).setStroke(borderWidth, tintColor);
        ((GradientDrawable) checked).setCornerRadii(cornerHelper.getCornerRadii(view));
        ((GradientDrawable) unChecked).setCornerRadii(cornerHelper.getCornerRadii(view));
        // Checked segments get the tint as both fill and stroke; unchecked ones only get the
        // tinted stroke and keep the fill from their drawable resource.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unChecked);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checked);
        LocalImageUtil.setBackgroundDrawable(view, stateListDrawable);
    }

    /**
     * Caches the last radii by child count and index. Each array holds x,y pairs for the top-left,
     * top-right, bottom-right and bottom-left corners, as GradientDrawable.setCornerRadii expects.
     */
    private class CornerRadiiHelper {
        private final int checkedRes = R.drawable.host_radio_checked;
        private final int uncheckedRes = R.drawable.host_radio_unchecked;
        /**
         * Inner corners use this 0.1 dp radius rather than the full corner radius.
         */
        private final float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());
        private float cornerRadius;
        private final float[] firstRadii;
        private final float[] lastHorizontalRadii;
        private final float[] middleRadii;
        private final float[] onlyRadii;

        // 垂直布局第一个及最后一个
        private final float[] firstVerticalRadii;
        private final float[] lastVerticalRadii;

        private float[] radii;
        private int childCount = -1;
        private int index = -1;

        /**
         * In horizontal arrays, the first segment rounds its left corners and the last its right;
         * in vertical arrays, the first rounds its top corners and the last its bottom.
         */
        public CornerRadiiHelper(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            //水平布局
            firstRadii = new float[]{cornerRadius, cornerRadius, inset, inset, inset, inset, cornerRadius, cornerRadius};
            lastHorizontalRadii = new float[]{inset, inset, cornerRadius, cornerRadius, cornerRadius, cornerRadius, inset, inset};
            middleRadii = new float[]{inset, inset, inset, inset, inset, inset, inset, inset};
            onlyRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            //纵向布局
            firstVerticalRadii = new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,inset,inset,inset,inset};
            lastVerticalRadii = new float[]{inset,inset,inset,inset,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
        }

        /**
         * Returns early when count and index match the previous call. A single child is rounded on
         * all corners; otherwise index 0 and the last index take the first or last array for the
         * orientation, and every child in between gets middleRadii, so three horizontal children
         * get first, middle and last.
         */
        private void updateRadii(int childCount, int index) {
            if (this.childCount == childCount && this.index == index)
                return;
            this.childCount = childCount;
            this.index = index;
            if (this.childCount == 1) {
                radii = onlyRadii;
            } else if (this.index == 0) {
                radii = getOrientation() == HORIZONTAL ? firstRadii : firstVerticalRadii;
            } else if (this.index == this.childCount - 1) {
                radii = getOrientation() == HORIZONTAL ? lastHorizontalRadii : lastVerticalRadii;
            } else radii = middleRadii;
        }

        private int indexOf(View child) {
            return indexOfChild(child);
        }

        private int childCount() {
            return getChildCount();
        }

        public int getUncheckedRes() {
            return uncheckedRes;
        }

        public int getCheckedRes() {
            return checkedRes;
        }

        /**
         * Returns the cached array itself, which is shared between calls.
         */
        public float[] getCornerRadii(View child) {
            updateRadii(childCount(), indexOf(child));
            return this.radii;
        }
    }
}
