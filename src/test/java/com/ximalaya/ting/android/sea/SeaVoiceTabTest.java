package com.ximalaya.ting.android.sea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice tab, the first tab the user sees, shows the sea bundle's space meet screen; the screens
 * the user opens from it are checked by class name, so this file compiles whether or not the sea
 * bundle does.
 */
@RunWith(RobolectricTestRunner.class)
public class SeaVoiceTabTest {
    private static final String SEA = "com.ximalaya.ting.android.sea.fragment.";

    /** Starts the app as WelComeActivityTest does; voiceAuth, if given, is the cached voice state. */
    private static MainActivity startSignedIn(String voiceAuth) {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(app).putBoolean("key_label_fill_bool", true);
        if (voiceAuth != null) {
            SharedPreferencesUserUtil.forCurrentUser(app).putString("key_voice_auth", voiceAuth);
        }
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The privacy agreement is asked for once; later starts go on without it.
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        if (privacy != null) {
            privacy.getDialog().findViewById(com.ximalaya.ting.android.host.R.id.host_btn_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment top(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentFragmentInManage();
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    @Test
    public void theVoiceTabShowsTheSpaceMeetScreen() {
        MainActivity main = startSignedIn(null);
        assertEquals(com.ximalaya.ting.android.host.R.id.host_navigation_voice, main.getNavView().getCheckedRadioButtonId());
        Fragment voice = main.getCurrentHomeFragment();
        assertNotNull(voice);
        assertEquals(SEA + "spacemeet2.SpaceMeetHomeFragment2", voice.getClass().getName());
        assertTrue(voice.isVisible());
        assertNotNull(voice.getView().findViewById(R.id.sea_meet_fl_match));
    }

    @Test
    public void theMatchButtonOpensTheVoiceSlideScreen() {
        MainActivity main = startSignedIn(null);
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        Fragment slide = top(main);
        assertNotNull(slide);
        assertEquals(SEA + "home.AppHomeFragment", slide.getClass().getName());
        assertNotNull(slide.getView().findViewById(R.id.sea_voice_slide_recycler_view));
    }

    @Test
    public void aUserWithoutAVoiceCardGoesFromTheSlideToTheVoiceAnalysis() {
        MainActivity main = startSignedIn("{\"data\":{\"uid\":1001,\"uploadVoice\":false}}");
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        click(top(main), R.id.sea_icon_home_more);
        assertEquals(SEA + "voiceanalyze.VoiceRecordFragment", top(main).getClass().getName());
    }

    @Test
    public void aUserWithAVoiceCardGoesFromTheSlideToTheVoiceCard() {
        MainActivity main = startSignedIn("{\"data\":{\"uid\":1001,\"uploadVoice\":true,\"myPageUrl\":\"card\"}}");
        click(main.getCurrentHomeFragment(), R.id.sea_meet_fl_match);
        click(top(main), R.id.sea_icon_home_more);
        assertEquals(SEA + "voiceanalyze.VoiceAnalyzeResultFragment", top(main).getClass().getName());
    }
}
