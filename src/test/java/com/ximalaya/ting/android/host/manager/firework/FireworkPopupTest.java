package com.ximalaya.ting.android.host.manager.firework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A firework popup (a picture) shows on the page its config names, the dynamic tab's feed, when the
 * user comes to that page, and its close button takes it away (the back key: FireworkPopupBackKeyTest).
 * The test adds one plan for that page to the backend stand-in (its picture a local file), which the
 * app's firework sync brings.
 */
@RunWith(RobolectricTestRunner.class)
public class FireworkPopupTest {
    private static final String PAGE = "com.ximalaya.ting.android.dynamic.fragment.list.DynamicItemFragment:DynamicItemFragment";

    @Test
    public void thePopupShowsOnItsPageAndItsCloseButtonClosesIt() throws Exception {
        MainActivity main = toThePopup();
        View page = main.getSupportFragmentManager().findFragmentByTag("pop_fragment").getView();
        View close = page.findViewById(R.id.host_close_firework_new);
        (close.getVisibility() == View.VISIBLE ? close : page.findViewById(R.id.host_close_firework)).performClick();
        waitSeconds(1);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pop_fragment"));
    }

    /** The plan added, the app started, the user on the dynamic tab: the popup shown there. */
    static MainActivity toThePopup() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "popup.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis();
        String plan = "{\"page\":\"" + PAGE + "\",\"plan\":{\"name\":\"plan\",\"type\":1,\"status\":2,\"startAt\":" + (now - 3600000)
                + ",\"endAt\":" + (now + 3600000) + ",\"fireworks\":[{\"id\":11,\"name\":\"popup\",\"contentType\":1,\"startAt\":"
                + (now - 3600000) + ",\"expireMilliseconds\":7200000,\"resource\":{\"type\":1,\"url\":\"file://" + picture.getAbsolutePath()
                + "\"}}]}}";
        // Added to the backend as its operator adds a plan; the app's firework sync then brings it.
        HttpURLConnection post = (HttpURLConnection) new URL("http://mobile.audio-app.example/firework-portal/admin/plans").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.getOutputStream().write(plan.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        MainActivity main = HostStart.toTheTabBar();
        // The permission advice that the tab bar opens is closed first: no popup shows over a dialog.
        main.getSupportFragmentManager().findFragmentByTag("PermissionApplyDialogFragment").getView()
                .findViewById(R.id.host_fra_permission_apply_close).performClick();
        waitSeconds(1);
        main.getNavView().findViewById(R.id.host_navigation_dynamic).performClick();
        // The popup is looked for 1.5 s after the page shows, then its picture loads.
        waitSeconds(3);
        Fragment popup = main.getSupportFragmentManager().findFragmentByTag("pop_fragment");
        assertTrue(popup instanceof FireworkForImageFragment);
        assertTrue(popup.isVisible());
        return main;
    }

    static void waitSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            HostStart.idleFor(Duration.ofMillis(100));
        }
    }
}
