/*
 * Drives a whole first start under Robolectric. A user with uid 1001 and a token is set, and two
 * per-user flags are stored; then the welcome screen is created, its privacy dialog is checked,
 * and its agree button is clicked. The test takes the MainActivity intent that the welcome screen
 * starts and builds the tab bar from it. It checks the five tabs, optionally writes a screenshot,
 * and finally polls the backend's log file for each request the start should have made.
 */
package com.ximalaya.ting.android.host.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.tab.ConchNavView;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * NATIVE graphics mode has Robolectric draw with real native graphics, which the screenshot's
 * Bitmap and Canvas drawing depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelComeActivityTest {

    @Test
    public void aSignedInUserWhoAgreesToThePrivacyPolicyGoesOnToTheTabBar() throws Exception {
        // The cast holds only if the test application is MainApplication; otherwise it throws
        // ClassCastException before anything runs.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A user who signed in before and went through the steps after sign-in.
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        // Both keys are passed as literal strings and set to true for the user set just above.
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_label_fill_bool", true);

        // The controller is kept so that later steps reach this same activity through
        // welcome.get().
        ActivityController<WelComeActivity> welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class));
        HostStart.idle();

        // The first start asks for the privacy policy; nothing goes on until it is agreed to.
        DialogFragment privacy = (DialogFragment) welcome.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        assertNotNull(privacy);
        assertFalse(PrivacyUtil.isPrivacyPolicyAgreed(app));
        // peekNextStartedActivity only looks at the queue and does not consume it, so the started
        // intent read later is not lost here.
        assertEquals(null, shadowOf(welcome.get()).peekNextStartedActivity());
        // Its two buttons show, each with its word.
        for (int id : new int[]{R.id.host_btn_agree, R.id.host_tv_disagree}) {
            TextView button = privacy.getDialog().findViewById(id);
            // Each button must be shown, laid out with a nonzero width and height, and hold text;
            // TextView.length() is the length of that text.
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.length() > 0);
        }
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        // Idling lets the work posted by the click run before the agreement is read back.
        HostStart.idle();
        assertTrue(PrivacyUtil.isPrivacyPolicyAgreed(app));

        // getNextStartedActivity removes the intent from the queue; it is passed on to build
        // MainActivity, so the tab bar receives whatever extras the welcome screen put in.
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        MainActivity main = HostStart.setup(Robolectric.buildActivity(MainActivity.class, next)).get();
        HostStart.idle();
        ConchNavView nav = main.getNavView();
        int[] tabs = {R.id.host_navigation_voice, R.id.host_navigation_room, R.id.host_navigation_dynamic,
                R.id.host_navigation_message, R.id.host_navigation_mine};
        // Comparing the child count with the array length also fails when the nav holds an extra
        // or a missing child.
        assertEquals(tabs.length, nav.getChildCount());
        for (int tab : tabs) {
            RadioButton button = nav.findViewById(tab);
            assertNotNull(button);
            assertTrue(button.getText().length() > 0);
        }
        // The voice tab, the first of the five, must be the one checked on arrival.
        assertEquals(R.id.host_navigation_voice, nav.getCheckedRadioButtonId());
        writeScreenshot(main);

        // The start's requests, answered by the backend stand-in (its log: each request with its answer's status).
        String[] answered = {"POST http://mobile.audio-app.example/mobile/privacy/policy/agree -> 200",
                "POST http://mobile.audio-app.example/device-mobile/v1/active/android -> 200",
                "GET http://mobile.audio-app.example/butler-portal/versionCheck/ts-\\d+\\?.* -> 200",
                "GET http://conch.audio-app.example/teen/v1/status/\\d+ -> 200",
                "GET http://conch.audio-app.example/config/offical/sessionId/\\d+ -> 200",
                "GET http://conch.audio-app.example/user/query/center/v1/\\d+ -> 200",
                "POST http://xdcs-collector.audio-app.example/api/v1/realtime -> 200"};
        for (String request : answered) {
            // Each entry is a regular expression for String.matches, so it has to match a whole
            // log line; "\\d+" stands for any id and "\\?.*" for any query string. The pattern is
            // the failure message.
            assertTrue(request, startLogged(request));
        }
    }

    /** Whether the backend's log has the line since its start in this JVM; waits up to 10 s for requests under way. */
    private static boolean startLogged(String line) throws Exception {
        // The whole file is reread every 100 ms until 10 s pass, because requests still under way
        // keep appending lines.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            List<String> log = Files.readAllLines(Paths.get(System.getProperty("backend.log")));
            // Only lines after the last "backend started" count. For example, with that line at
            // indexes 0 and 50, the search starts at 50, so a run from earlier in the file cannot
            // satisfy the check.
            for (String logged : log.subList(log.lastIndexOf("backend started"), log.size())) {
                if (logged.matches(line)) {
                    return true;
                }
            }
        }
        // Reached only after the deadline, which makes the caller's assertion fail with the
        // pattern as its message.
        return false;
    }

    /** The README's start command passes -Dscreenshot=FILE: the screen the app shows is written there as a PNG. */
    private static void writeScreenshot(Activity activity) throws IOException {
        String file = System.getProperty("screenshot");
        // Without the property, no file is written and the test does not change.
        if (file == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height, so the screenshot covers
        // the whole window, bars included.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
