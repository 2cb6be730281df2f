/*
 * Copies IndicatorView XML attributes (slide mode, style, colours, orientation and slider radius)
 * into an IndicatorOptions, using fixed defaults for any attribute that is absent. With null attrs
 * the options are left unchanged.
 */
package com.zhpan.indicator.attr;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.indicator.R;
import com.zhpan.indicator.utils.DensityUtils;

/**
 * Description: 解析属性
 */
public class IndicatorAttrsParser {
    /**
     * options must be non-null whenever attrs is non-null, because every value read is written
     * into it.
     */
    public static void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs, IndicatorOptions options) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
            // Missing integer attributes fall back to 0 for slide mode, style and orientation
            // alike.
            int slideMode = ta.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
            int style = ta.getInt(R.styleable.IndicatorView_vpi_style, 0);
            // Colour defaults are parsed from hex strings, and the normal colour's string includes
            // an alpha channel.
            int checkedColor = ta.getColor(R.styleable.IndicatorView_vpi_slider_checked_color, Color.parseColor("#6C6D72"));
            int normalColor = ta.getColor(R.styleable.IndicatorView_vpi_slider_normal_color, Color.parseColor("#8C18171C"));
            int orientation = ta.getInt(R.styleable.IndicatorView_vpi_orientation, 0);
            // getDimension returns pixels, so the 8dp default is converted to pixels to match.
            float radius = ta.getDimension(R.styleable.IndicatorView_vpi_slider_radius, DensityUtils.dp2px(8f));
            options.setCheckedColor(checkedColor);
            options.setNormalColor(normalColor);
            options.setOrientation(orientation);
            options.setIndicatorStyle(style);
            options.setSlideMode(slideMode);
            // Both width arguments get the diameter: the default 8dp radius gives 16dp for each.
            options.setSliderWidth(radius * 2, radius * 2);
            // Recycled only after every read; the TypedArray must not be used once recycled.
            ta.recycle();
        }
    }
}
