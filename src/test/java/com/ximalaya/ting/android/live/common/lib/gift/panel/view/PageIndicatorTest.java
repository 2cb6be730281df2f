/*
 * Builds an indicator with three dots on page 0, lays it out at its measured size and draws it
 * once. It then selects page 1 with the same count and checks that the view was marked for
 * redrawing.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {

    @Test
    public void anotherPageSelectedRedrawsTheDots() {
        PageIndicator indicator = new PageIndicator(RuntimeEnvironment.getApplication());
        indicator.setPage(3, 0);
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        // Drawing clears the view's dirty flag, so a true isDirty afterwards can only come from
        // the page change.
        indicator.draw(new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888)));
        // Same count, so the same size: the dots must still be drawn again for the new page.
        indicator.setPage(3, 1);
        assertTrue(indicator.isDirty());
    }
}
