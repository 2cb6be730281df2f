package com.ximalaya.ting.android.xmpushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegatePushReceiverTest {

    /** A push whose content links to a user's space, shown and then clicked, opens that space. */
    @Test
    public void aClickedPushOpensThePageItNames() {
        MainActivity main = HostStart.toTheTabBar();

        clickPush(main, "{\"msgId\":\"10001\",\"url\":\"iconch://open?msg_type=29&uid=2002\"}");

        Fragment page = main.getCurrentFragmentInManage();
        assertEquals(OtherSpaceFragment.class, page.getClass());
        assertTrue(page.isResumed());
        assertEquals(2002L, page.getArguments().getLong("key_uid"));
    }

    /** A push whose content is cut short brings the main screen up and opens no page. */
    @Test
    public void aMalformedPushOpensNothing() {
        MainActivity main = HostStart.toTheTabBar();

        clickPush(main, "{\"msgId\":\"10002\",\"url\":\"iconch://open?msg_type=29&uid=2002\"");

        assertNull(main.getCurrentFragmentInManage());
    }

    /**
     * The push service's broadcasts to the app's receiver: the notification shown, then clicked; the
     * main screen (single task) gets the intent that the click starts.
     */
    private static void clickPush(MainActivity main, String content) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").putExtra("message_id", "1").putExtra("content", content));
        HostStart.idle();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("message_id", "1").putExtra("content", content)
                .putExtra("notified", true));
        HostStart.idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, started);
        HostStart.idle();
    }
}
