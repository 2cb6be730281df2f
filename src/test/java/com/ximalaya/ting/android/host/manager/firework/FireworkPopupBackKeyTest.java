package com.ximalaya.ting.android.host.manager.firework;

import static org.junit.Assert.assertNull;

import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The back key closes a firework popup shown on the tab bar's page (a class of its own: a popup shows once a start). */
@RunWith(RobolectricTestRunner.class)
public class FireworkPopupBackKeyTest {

    @Test
    public void theBackKeyClosesThePopup() throws Exception {
        MainActivity main = FireworkPopupTest.toThePopup();
        main.onBackPressed();
        FireworkPopupTest.waitSeconds(1);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pop_fragment"));
    }
}
