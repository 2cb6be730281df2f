package com.ximalaya.ting.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program's start as a signed-in user goes through it: welcome, the privacy policy agreed, the tab bar. */
public final class HostStart {
    private HostStart() {
    }

    public static MainActivity toTheTabBar() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
