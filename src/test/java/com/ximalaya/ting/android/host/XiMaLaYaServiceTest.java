package com.ximalaya.ting.android.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class XiMaLaYaServiceTest {

    /** Once the tab bar is drawn, the host's service and the player service are started. */
    @Test
    public void theDrawnTabBarStartsTheHostAndPlayerServices() {
        // A new process: the once-per-process start work has not run yet.
        MainActivity.hasInitAfterViewDraw = false;
        HostStart.toTheTabBar();
        Set<String> started = new HashSet<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(XiMaLaYaService.class.getName()));
        assertTrue(started.contains(XmPlayerService.class.getName()));
    }
}
