package com.ximalaya.ting.android.host.hybridviewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentActionImplTest {

    @Test
    public void aWebPageOpensInTheHybridContainerThroughTheHybridBundlesRouter() throws Exception {
        MainActivity main = startSignedIn();
        String url = "https://m.example.com/page/help?id=1";

        // As the app opens a link it hands to the hybrid bundle (ITingHandler, NativeHybridFragment).
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL(url));
        HostStart.idle();

        Fragment top = main.getCurrentFragmentInManage();
        assertTrue(String.valueOf(top), top instanceof NativeHybridFragment);
        NativeHybridFragment page = (NativeHybridFragment) top;
        assertNotNull(page.getWebView());
        assertEquals(url, shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl());

        // The page's script calls a JS-bridge action as the JS SDK does: prompt("callNative", {cmd, key, args}).
        final String[] answer = new String[1];
        page.getWebView().getWebChromeClient().onJsPrompt(page.getWebView(), url, "callNative",
                "{\"cmd\":{\"service\":\"ui\",\"action\":\"toast\",\"version\":\"oxm\"},\"key\":\"k1\",\"args\":{\"text\":\"hello\"}}",
                new JsPromptResult() {
                    @Override
                    public void confirm(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
        HostStart.idle();
        // The bridge found the ui service's toast action and answered success (an unknown service or
        // action is answered with a failure).
        assertEquals(0, new org.json.JSONObject(answer[0]).getInt("ret"));
    }

    public static MainActivity startSignedIn() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        HostStart.idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        HostStart.idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HostStart.idle();
        return main;
    }
}
