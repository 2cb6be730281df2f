package com.ximalaya.ting.android.host.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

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

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    @Test
    public void aSignedInUserWhoAgreesToThePrivacyPolicyGoesOnToTheTabBar() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A user who signed in before and went through the steps after sign-in.
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_label_fill_bool", true);

        ActivityController<WelComeActivity> welcome = Robolectric.buildActivity(WelComeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The first start asks for the privacy policy; nothing goes on until it is agreed to.
        DialogFragment privacy = (DialogFragment) welcome.get().getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        assertNotNull(privacy);
        assertFalse(PrivacyUtil.isPrivacyPolicyAgreed(app));
        assertEquals(null, shadowOf(welcome.get()).peekNextStartedActivity());
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyUtil.isPrivacyPolicyAgreed(app));

        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConchNavView nav = main.getNavView();
        int[] tabs = {R.id.host_navigation_voice, R.id.host_navigation_room, R.id.host_navigation_dynamic,
                R.id.host_navigation_message, R.id.host_navigation_mine};
        assertEquals(tabs.length, nav.getChildCount());
        for (int tab : tabs) {
            RadioButton button = nav.findViewById(tab);
            assertNotNull(button);
            assertTrue(button.getText().length() > 0);
        }
        assertEquals(R.id.host_navigation_voice, nav.getCheckedRadioButtonId());
    }
}
