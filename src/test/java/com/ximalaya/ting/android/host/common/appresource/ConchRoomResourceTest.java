/*
 * Checks that a caller of getResourceList gets some answer when it asks while refreshResources is
 * still loading. Any of the three callbacks counts as an answer, error included, so only a request
 * left unanswered fails the test.
 */
package com.ximalaya.ting.android.host.common.appresource;

import static org.junit.Assert.assertTrue;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.data.request.IPairDataCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConchRoomResourceTest {

    @Test
    public void aCallerAskingWhileARefreshLoadsGetsAnAnswer() throws Exception {
        HostStart.toTheTabBar();
        ConchRoomResource resources = ConchRoomResource.getInstance();
        AtomicBoolean answered = new AtomicBoolean();
        // A refresh is loading the list when a caller asks for it.
        resources.refreshResources();
        resources.getResourceList(new IPairDataCallback<String, AppUIResourceList>() {
            @Override public void onSuccess(String json, AppUIResourceList list) { answered.set(true); }
            @Override public void onSuccess(AppUIResourceList list) { answered.set(true); }
            @Override public void onError(int code, String message) { answered.set(true); }
        });
        // Polls every 50 ms for up to 10 s, idling the main looper so callbacks posted there can
        // run.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && !answered.get(); Thread.sleep(50)) {
            HostStart.idle();
        }
        assertTrue(answered.get());
    }
}
