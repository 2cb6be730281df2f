/*
 * Lets a relative layout describe its background shape in XML: solid or two-color gradient fill,
 * corner radius and stroke. The builder is created only when some attribute needs it, so a layout
 * with none of these attributes keeps whatever background the base constructor already set. A
 * solid color beats a gradient, and a gradient needs both end colors. Corners and stroke are added
 * only for positive sizes.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds.ShapeDrawables.GradientShapeBuilder;

public class DrawableRelativeLayout extends RelativeLayout {

    public DrawableRelativeLayout(Context context) {
        super(context);
    }

    public DrawableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views made with the context-only constructor never reach this, so they get no shape
        // background.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attrTypeArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableRelativeLayout, 0, 0);
        int slidColor = attrTypeArray.getColor(R.styleable.DrawableRelativeLayout_item_slid_color, -1);
        // Null means nothing has asked for a shape yet; each later block creates the builder on
        // first need so an unconfigured layout skips setBackground.
        GradientShapeBuilder builder = null;

        // Read before the branch but used only when both start and end are present; the -1
        // defaults are never tested, hasValue decides.
        int startColor = attrTypeArray.getColor(R.styleable.DrawableRelativeLayout_item_start_color, -1);
        int endColor = attrTypeArray.getColor(R.styleable.DrawableRelativeLayout_item_end_color, -1);

        if (attrTypeArray.hasValue(R.styleable.DrawableRelativeLayout_item_slid_color)) {
            builder = new GradientShapeBuilder();
            builder.setColor(slidColor);
        } else if (attrTypeArray.hasValue(R.styleable.DrawableRelativeLayout_item_start_color)
                && attrTypeArray.hasValue(R.styleable.DrawableRelativeLayout_item_end_color)) {
            builder = new GradientShapeBuilder();
            builder.setColors(new int[]{
                   startColor,endColor
            });
            // Default -1 when unset; it, 0 and any other number outside 1 to 3 produce LEFT_RIGHT.
            int orientation = attrTypeArray.getInt(R.styleable.DrawableRelativeLayout_item_orientation, -1);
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



        // Only a positive radius counts; 0 or a negative value neither creates a builder nor
        // changes corners.
        float radius = (float) attrTypeArray.getDimension(R.styleable.DrawableRelativeLayout_item_corners, 0f);
        if (radius > 0) {
            if (null == builder) {
                builder = new GradientShapeBuilder();
            }
            builder.setCornerRadius(radius);
        }

        // The width is a pixel dimension truncated to int below, e.g. 2.7 px becomes a 2 px
        // stroke; if no stroke color is given, 0 is passed as the color.
        float stokeWidth = attrTypeArray.getDimension(R.styleable.DrawableRelativeLayout_item_stoke_width, 0f);
        int strokeColor = attrTypeArray.getColor(R.styleable.DrawableRelativeLayout_item_stoke_color, 0);
        if (stokeWidth > 0) {
            if (null == builder) {
                builder = new GradientShapeBuilder();
            }
            builder.setStroke((int) stokeWidth, strokeColor);
        }

        // A null builder here means none of fill, corners or stroke was given, so the existing
        // background stays.
        if (null != builder) {
            setBackground(builder.build());
        }
        // Recycled after every value is read; reading it afterwards is not allowed.
        attrTypeArray.recycle();

    }
}
