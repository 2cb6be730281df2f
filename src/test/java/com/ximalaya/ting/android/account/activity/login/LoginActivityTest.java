/*
 * Drives the cold start of a user who has not signed in. The welcome activity is set up, the
 * privacy dialog's agree button is clicked and the clock is advanced. The start request the app
 * recorded must then name LoginActivity. That same intent builds the login activity, whose content
 * fragment must be the visible normal login page. Each idle step must come before the lookup that
 * follows it, or the dialog or the start request is not there yet.
 */
package com.ximalaya.ting.android.account.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.WelComeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aUserWhoIsNotSignedInIsAskedToSignInOnTheLoginPage() {
        // Nobody has signed in: once the privacy policy is agreed to, the start asks for login.
        ActivityController<WelComeActivity> welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class));
        // Runs the queued main-looper work so the dialog fragment is added under its tag; without
        // it findFragmentByTag returns null and the cast below fails.
        HostStart.idle();
        DialogFragment privacy = (DialogFragment) welcome.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        // The one-tap sign-in service finds no number here: after its 3 s wait the start goes on.
        HostStart.idleFor(Duration.ofSeconds(3));

        // getNextStartedActivity takes the earliest start request recorded on the application, so
        // a null here means the start never moved past the welcome page.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Building with the captured intent hands the login activity the same extras and action
        // the app sent.
        LoginActivity activity = HostStart.setup(Robolectric.buildActivity(LoginActivity.class, login)).get();
        HostStart.idle();
        // The login page is placed straight into android.R.id.content, so the fragment there is
        // the one on top.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(page instanceof NormalLoginFragment);
        assertTrue(page.isVisible());
    }
}
