package com.ximalaya.ting.android.live.conch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomTabTest {

    /** The tab bar's room tab shows the live part's home, with its category tabs and their pager. */
    @Test
    public void theRoomTabShowsTheLiveHome() {
        MainActivity main = HostStart.toTheTabBar();
        main.getNavView().findViewById(R.id.host_navigation_room).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment room = main.getSupportFragmentManager().findFragmentByTag("tab_room");
        assertNotNull(room);
        // By name: the live home comes from the live bundle, which the host reaches only through the Router.
        assertEquals("ConchHomeFragment", room.getClass().getSimpleName());
        assertTrue(room.isResumed());
        assertNotNull(room.getView().findViewById(R.id.main_home_tab));
        assertNotNull(room.getView().findViewById(R.id.main_ent_view_pager));
    }
}
