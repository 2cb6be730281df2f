/*
 * Gives an edit text a shape background built from its XML attributes during inflation. A solid
 * color takes priority; failing that, a two-color gradient needs both a start and an end color and
 * takes its direction from an integer attribute. Corner radius is always applied and the
 * background is always replaced once attributes are read. The single-argument constructor reads
 * nothing and leaves the default edit text background.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds.ShapeDrawables.GradientShapeBuilder;

public class DrawableEditView extends AppCompatEditText {


    public DrawableEditView(Context context) {
        super(context);
    }


    /**
     * Attribute parsing happens here only, after the base class has applied its own attributes, so
     * the background set below replaces any from android:background.
     */
    public DrawableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrTypeArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableEditView, 0, 0);
        // Any int is a valid color, so the -1 default carries no meaning; presence is tested
        // separately with hasValue.
        int slidColor = attrTypeArray.getColor(R.styleable.DrawableEditView_item_slid_color, -1);

        GradientShapeBuilder builder = new GradientShapeBuilder();
        if (attrTypeArray.hasValue(R.styleable.DrawableEditView_item_slid_color)) {
            builder.setColor(slidColor);
        }else {
            int startColor = attrTypeArray.getColor(R.styleable.DrawableEditView_item_start_color, -1);
            int endColor = attrTypeArray.getColor(R.styleable.DrawableEditView_item_end_color, -1);
            // If either end is missing, no colors or orientation are given to the builder.
            if (attrTypeArray.hasValue(R.styleable.DrawableEditView_item_start_color)
                    && attrTypeArray.hasValue(R.styleable.DrawableEditView_item_end_color)) {
                builder.setColors(new int[]{
                        startColor,
                        endColor
                });
                // Values 1, 2 and 3 select a direction; the unset default -1, 0 and anything else
                // map to LEFT_RIGHT.
                int orientation = attrTypeArray.getInt(R.styleable.DrawableEditView_item_orientation, -1);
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
        }
        // Set unconditionally, using 0 when the corner attribute is absent.
        builder.setCornerRadius(attrTypeArray.getDimension(R.styleable.DrawableEditView_item_corners, 0));
        setBackground(builder.build());
        // Must come after every get call, since a recycled TypedArray may not be read again.
        attrTypeArray.recycle();

    }


}
