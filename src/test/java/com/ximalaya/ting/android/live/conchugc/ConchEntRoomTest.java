package com.ximalaya.ting.android.live.conchugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conch UGC room, as the live bundle's conch action makes it (the action the room list and the
 * slide rooms open rooms with), opens on top of the tab bar, for a UGC room of the backend
 * stand-in. The live classes are reached by name, so this file compiles whether or not the live
 * bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConchEntRoomTest {
    static final String ROOM_BASE = "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment";

    /** Opens room roomId through LiveRouter's conch action and waits (up to 10 s) until it shows. */
    public static Fragment openRoom(MainActivity main, long roomId) throws Exception {
        Object conchAction = Class.forName("com.ximalaya.ting.android.live.host.liverouter.LiveRouter")
                .getMethod("getConchAction").invoke(null);
        Fragment room = (Fragment) conchAction.getClass().getMethod("newHallRoomFragment", long.class, int.class)
                .invoke(conchAction, roomId, 0);
        main.startFragment(room);
        for (int i = 0; i < 1000 && !(main.getCurrentFragmentInManage() == room && room.isVisible()); i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        assertEquals(room, main.getCurrentFragmentInManage());
        assertTrue(room.isVisible());
        return room;
    }

    static boolean isRoom(Class<?> type) {
        return type != null && (ROOM_BASE.equals(type.getName()) || isRoom(type.getSuperclass()));
    }

    @Test
    public void theConchRoomOpens() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        Fragment room = openRoom(main, 1001L);
        assertTrue(room.getClass().getName(), isRoom(room.getClass()));
        assertTrue(room.getView().isShown());
    }
}
