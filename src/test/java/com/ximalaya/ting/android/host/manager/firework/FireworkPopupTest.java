package com.ximalaya.ting.android.host.manager.firework;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A firework popup (a picture) shows on the page its config names, the dynamic tab's feed, when the
 * user comes to that page, and its close button takes it away (the back key: FireworkPopupBackKeyTest).
 * The test answers the firework config request itself (one plan for that page, its picture a local
 * file); the other requests fail.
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

    /** The app started with the config answered, the user on the dynamic tab: the popup shown there. */
    static MainActivity toThePopup() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "popup.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis();
        String config = "{\"ret\":0,\"data\":{\"plans\":[{\"id\":1,\"name\":\"plan\",\"type\":1,\"status\":2,\"startAt\":" + (now - 3600000)
                + ",\"endAt\":" + (now + 3600000) + ",\"updateAt\":1,\"fireworks\":[{\"id\":11,\"name\":\"popup\",\"contentType\":1,\"startAt\":"
                + (now - 3600000) + ",\"expireMilliseconds\":7200000,\"resource\":{\"type\":1,\"url\":\"file://" + picture.getAbsolutePath()
                + "\"}}]}],\"locations\":[{\"locationId\":1,\"value\":\"" + PAGE + "\",\"planIds\":[1]}]}}";
        BaseCall.getInstanse().addInterceptor(chain -> {
            Request request = chain.request();
            if (!request.url().encodedPath().equals("/firework-portal/v6/sync")) {
                return chain.proceed(request);
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), config)).build();
        });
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
