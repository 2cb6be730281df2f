package com.ximalaya.ting.android.live.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hall room opens as the host asks the live bundle for it (the live function action's
 * startEntHallRoomFragment, as the iting live-room handler calls it), for the hall room of the
 * backend stand-in's rooms. The room is entered only once its detail has loaded. The room is checked
 * by class name, so this file compiles whether or not the live bundle does. A stay of 10 minutes there
 * finishes the backend's coin task of staying in a room.
 */
@RunWith(RobolectricTestRunner.class)
public class HallRoomTest {
    private static final long ROOM_ID = 2001;
    private static final String ROOM = "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl";

    @Test
    public void theHallRoomOpens() throws Exception {
        MainActivity main = HostStart.toTheTabBar();

        Router.getLiveActionRouter().getFunctionAction().startEntHallRoomFragment(main, ROOM_ID);

        // The detail comes back on another thread; the room's animations repost themselves, so the
        // looper runs one message at a time until the room is on top (up to 20 s).
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !isShown(main.getCurrentFragmentInManage()); ) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        Fragment room = main.getCurrentFragmentInManage();
        assertEquals(ROOM, room == null ? null : room.getClass().getName());
        assertTrue(room.isVisible());

        // Staying there 10 minutes finishes the coin task of staying in a room (the room reports the stay).
        HostStart.idleFor(Duration.ofMinutes(10));
        String done = "\"subTitle\":\"在房间里待满10分钟\",\"finished\":true";
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !coinTasks().contains(done); ) {
            Thread.sleep(100);
        }
        assertTrue(coinTasks().contains(done));
    }

    /** The coin tasks as the backend answers them to the user. */
    private static String coinTasks() throws Exception {
        HttpURLConnection tasks = (HttpURLConnection) new URL("http://conch.audio-app.example/coin/v2/home_task").openConnection();
        tasks.setRequestProperty("Cookie", "_token=1001&token-1001");
        return new String(tasks.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean isShown(Fragment fragment) {
        return fragment != null && ROOM.equals(fragment.getClass().getName()) && fragment.isVisible();
    }
}
