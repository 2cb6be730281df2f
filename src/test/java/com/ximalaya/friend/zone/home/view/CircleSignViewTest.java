/*
 * Checks that both constructors of CircleSignView build the same child layout: a single ImageView
 * that already holds a drawable once construction returns.
 */
package com.ximalaya.friend.zone.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleSignViewTest {

    @Test
    public void theSignViewHoldsItsAnimationImage() {
        // The same three checks run for the context-only and the context-plus-null-attributes
        // construction, so a change to either constructor path is caught.
        for (CircleSignView view : new CircleSignView[]{
                new CircleSignView(RuntimeEnvironment.getApplication()),
                new CircleSignView(RuntimeEnvironment.getApplication(), null)}) {
            assertEquals(1, view.getChildCount());
            assertTrue(view.getChildAt(0) instanceof ImageView);
            // A non-null drawable here means the image was set during construction, with no layout
            // pass or later call needed.
            assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        }
    }
}
