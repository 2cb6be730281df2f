/*
 * Checks that ManageFragment's low-memory cleanup keeps the top page current and added, and
 * removes the page beneath it, even when the bottom of mStacks holds a soft reference already
 * cleared to null.
 */
package com.ximalaya.ting.android.framework.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageFragmentTest {

    @Test
    public void lowMemoryCleanupKeepsTheShownPage() {
        ManageFragment manage = HostStart.toTheTabBar().getManageFragment();
        Fragment lower = new Fragment();
        Fragment shown = new Fragment();
        // Started in this order, shown ends on top of lower.
        manage.startFragment(lower);
        manage.startFragment(shown);
        HostStart.idle();
        // The bottom page's reference was already cleared, as memory ran low.
        manage.mStacks.add(0, new ManageFragment.MySoftReference(null, null));

        // Cleanup runs with three entries in mStacks: the null reference at index 0, then lower,
        // then shown.
        manage.cleanFragmentsAsLowMemory();
        HostStart.idle();

        assertSame(shown, manage.getCurrentFragment());
        assertTrue(shown.isAdded());
        assertFalse(lower.isAdded());
    }
}
