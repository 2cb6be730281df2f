/*
 * Builds a DrawableBackgroundView and a DrawableEditView from the same attribute set. Each test
 * checks that the view's background is a GradientDrawable with the given colour and corner radius.
 * The cast throws ClassCastException if the background is of any other type.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.ximalaya.ting.android.host.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableBackgroundViewTest {

    /** A solid colour with corners, as a layout sets them: the view's background is that rounded solid. */
    private static AttributeSet solidWithCorners() {
        // "#ff336699" has alpha ff, so it equals Color.parseColor("#336699"), which parses as
        // opaque. The radius is given in px, so it stays 8 whatever the screen density.
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_slid_color, "#ff336699")
                .addAttribute(R.attr.item_corners, "8px")
                .build();
    }

    @Test
    public void aSolidColourWithCornersIsTheBackground() {
        GradientDrawable background = (GradientDrawable) new DrawableBackgroundView(RuntimeEnvironment.getApplication(), solidWithCorners()).getBackground();
        // getColor returns the drawable's ColorStateList; its default colour is the solid colour
        // that was set.
        assertEquals(Color.parseColor("#336699"), background.getColor().getDefaultColor());
        // A delta of 0 requires exactly 8.
        assertEquals(8f, background.getCornerRadius(), 0f);
    }

    @Test
    public void anEditViewsSolidColourWithCornersIsItsBackground() {
        GradientDrawable background = (GradientDrawable) new DrawableEditView(RuntimeEnvironment.getApplication(), solidWithCorners()).getBackground();
        assertEquals(Color.parseColor("#336699"), background.getColor().getDefaultColor());
        assertEquals(8f, background.getCornerRadius(), 0f);
    }
}
