/*
 * Draws a text view's background as a shape described by XML attributes: a solid fill or a
 * two-color gradient, rounded corners and an outline stroke. Building is lazy, so the background
 * is replaced only if at least one of these is configured; otherwise the background from the base
 * constructor stays. Solid color outranks gradient, and a gradient needs both ends. Corner radius
 * and stroke apply only when their sizes are above zero.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds.ShapeDrawables.GradientShapeBuilder;

public class DrawableTextView extends AppCompatTextView {

    /**
     * Passed as the default to getColor; whether a color attribute was set is read with hasValue.
     */
    private static final int NO_COLOR = -1;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Parsing runs only in this constructor, after the base class has applied
        // android:background, which a built shape then overrides.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrTypeArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, 0, 0);
        int slidColor = attrTypeArray.getColor(R.styleable.DrawableTextView_item_slid_color, NO_COLOR);
        // Left null until a fill, radius or stroke needs it, so the final null check can skip
        // replacing the background.
        GradientShapeBuilder builder = null;

        // Both ends are read regardless; they matter only when hasValue confirms both, since
        // NO_COLOR is itself a usable color.
        int startColor = attrTypeArray.getColor(R.styleable.DrawableTextView_item_start_color, NO_COLOR);
        int endColor = attrTypeArray.getColor(R.styleable.DrawableTextView_item_end_color, NO_COLOR);

        if (attrTypeArray.hasValue(R.styleable.DrawableTextView_item_slid_color)) {
            builder = new GradientShapeBuilder();
            builder.setColor(slidColor);
        } else if (attrTypeArray.hasValue(R.styleable.DrawableTextView_item_start_color)
                && attrTypeArray.hasValue(R.styleable.DrawableTextView_item_end_color)) {
            builder = new GradientShapeBuilder();
            builder.setColors(new int[]{
                   startColor,endColor
            });
            // Unset yields -1, which falls to the default case together with 0 and any unknown
            // value, e.g. 4 gives LEFT_RIGHT.
            int orientation = attrTypeArray.getInt(R.styleable.DrawableTextView_item_orientation, -1);
            GradientDrawable.Orientation orientationType;
            switch (orientation) {
                case 1: {
                    orientationType = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                }
                case 2: {
                    orientationType = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                }
                case 3: {
                    orientationType = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                }
                case 0:
                default: {
                    orientationType = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                }
            }
            builder.setOrientation(orientationType);

        }



        // Zero is the default, and only a radius above zero creates or changes the builder.
        float radius = (float) attrTypeArray.getDimension(R.styleable.DrawableTextView_item_corners, 0f);
        if (radius > 0) {
            if (null == builder) {
                builder = new GradientShapeBuilder();
            }
            builder.setCornerRadius(radius);
        }

        // Truncated to whole pixels below, e.g. 1.5 px gives a 1 px stroke; the color falls back
        // to 0 when the stroke color attribute is absent.
        float stokeWidth = attrTypeArray.getDimension(R.styleable.DrawableTextView_item_stoke_width, 0f);
        int strokeColor = attrTypeArray.getColor(R.styleable.DrawableTextView_item_stoke_color, 0);
        // A stroke alone is enough to create a builder, giving an outline with no fill color set.
        if (stokeWidth > 0) {
            if (null == builder) {
                builder = new GradientShapeBuilder();
            }
            builder.setStroke((int) stokeWidth, strokeColor);
        }

        // Reached with null only when no fill, corner or stroke attribute applied.
        if (null != builder) {
            setBackground(builder.build());
        }
        // Must follow the final read, as a recycled TypedArray may not be used again.
        attrTypeArray.recycle();
    }
}
