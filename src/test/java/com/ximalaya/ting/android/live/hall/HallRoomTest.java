package com.ximalaya.ting.android.live.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The hall room opens as the host asks the live bundle for it (the live function action's
 * startEntHallRoomFragment, as the iting live-room handler calls it). The room is entered only once
 * its detail has loaded, so the test answers that one request itself (a plain UGC room); the room's
 * other requests fail, as the backend cannot be reached. The room is checked by class name, so this
 * file compiles whether or not the live bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class HallRoomTest {
    private static final long ROOM_ID = 2001;
    private static final String ROOM = "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl";

    @Test
    public void theHallRoomOpens() throws Exception {
        BaseCall.getInstanse().addInterceptor(chain -> {
            Request request = chain.request();
            if (!request.url().encodedPath().matches(".*/room/" + ROOM_ID + "/v2/\\d+")) {
                return chain.proceed(request);
            }
            String detail = "{\"ret\":0,\"data\":{\"roomId\":" + ROOM_ID + ",\"mode\":4,\"title\":\"hall\"}}";
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), detail)).build();
        });
        MainActivity main = HostStart.toTheTabBar();

        Router.getLiveActionRouter().getFunctionAction().startEntHallRoomFragment(main, ROOM_ID);

        // The detail comes back on another thread; the room's animations repost themselves, so the
        // looper runs one message at a time until the room is on top (up to 10 s).
        for (int i = 0; i < 1000 && !isShown(main.getCurrentFragmentInManage()); i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
        Fragment room = main.getCurrentFragmentInManage();
        assertEquals(ROOM, room == null ? null : room.getClass().getName());
        assertTrue(room.isVisible());
    }

    private static boolean isShown(Fragment fragment) {
        return fragment != null && ROOM.equals(fragment.getClass().getName()) && fragment.isVisible();
    }
}
