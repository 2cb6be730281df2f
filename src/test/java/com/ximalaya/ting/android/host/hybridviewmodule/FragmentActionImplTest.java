/*
 * Drives hybrid web pages end to end under Robolectric. Each test reaches the main activity,
 * either signed in through startSignedIn or through HostStart.toTheTabBar, opens a URL with the
 * hybrid router's fragment action, and then acts as the page's script. The call helper hands a
 * "callNative" prompt to the page's WebChromeClient. It then polls the system WebView's shadow
 * until the JavaScript evaluated back carries that call's key, and parses the JSON answer out of
 * it. The tests check the config gate, that own-domain pages add no verification lines to the
 * backend log, and that unusual inputs neither crash the app nor leave a call unanswered.
 */
package com.ximalaya.ting.android.host.hybridviewmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.ximalaya.ting.android.account.LoginStart;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.fragment.other.web.js.JSInterface;
import com.ximalaya.ting.android.host.fragment.web.InternalDomainChecker;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FragmentActionImplTest {

    @Test
    public void aWebPageOpensInTheHybridContainerThroughTheHybridBundlesRouter() throws Exception {
        // startSignedIn installs user 1001, which is the uid the getUserInfo answer below is
        // expected to carry.
        MainActivity main = startSignedIn();
        String url = "https://m.example.com/page/help?id=1";

        // As the app opens a link it hands to the hybrid bundle (ITingHandler, NativeHybridFragment).
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL(url));
        // Idling lets the started page settle before the top fragment and the loaded URL are read.
        HostStart.idle();

        Fragment top = main.getCurrentFragmentInManage();
        // The fragment's string is the failure message, so a failing run names whatever is on top
        // instead.
        assertTrue(String.valueOf(top), top instanceof NativeHybridFragment);
        NativeHybridFragment page = (NativeHybridFragment) top;
        assertNotNull(page.getWebView());
        // The hybrid web view wraps a platform WebView, reached through getView, whose shadow
        // records the last URL loaded; it must be the given URL unchanged.
        assertEquals(url, shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl());

        // The page's script calls JS-bridge actions as the JS SDK does. An outside page's config is verified by the
        // backend (check_js_api): the calls it lists answer, others get 401.
        assertEquals(0, call(page, "common", "config", "{\"appId\":\"a1\",\"apiList\":[\"ui.toast\",\"account.getUserInfo\"]}").getInt("ret"));
        // ui.toast is in the apiList that config just registered, so it answers with ret 0.
        assertEquals(0, call(page, "ui", "toast", "{\"text\":\"hello\"}").getInt("ret"));
        // ui.hideLoading was left out of the config's apiList, so this call gets 401.
        assertEquals(401, call(page, "ui", "hideLoading", "{}").getInt("ret"));
        // The account action does not trust this host: the user's info comes with a token exchanged for it.
        assertEquals(1001, call(page, "account", "getUserInfo", "{}").getJSONObject("data").getLong("uid"));
    }

    /** A page on one of the app's own domains: its config passes with no outside verification, and its toast shows. */
    @Test
    public void aPageOnTheAppsOwnDomainPassesConfigWithoutVerification() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        // The host is the "m." subdomain of InternalDomainChecker.XIMALAYA_DOMAIN, the own-domain
        // case this test is about.
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL("https://m." + InternalDomainChecker.XIMALAYA_DOMAIN + "/page/help"));
        HostStart.idle();
        NativeHybridFragment page = (NativeHybridFragment) main.getCurrentFragmentInManage();
        // The log's check_js_api count is taken before config; an unchanged count afterwards shows
        // that config sent no verification request.
        long verifications = verifications();
        assertEquals(0, call(page, "common", "config", "{\"appId\":\"a1\",\"apiList\":[\"ui.toast\"]}").getInt("ret"));
        assertEquals(verifications, verifications());
        call(page, "ui", "toast", "{\"text\":\"hello\"}");
        // The shown toast's text is read through LoginStart.toast and must be exactly the text the
        // page sent.
        assertEquals("hello", LoginStart.toast());
    }

    /** A page on the app's own domain asks its jscall bridge to copy, and to toast, a text with a bare percent sign: the app stays up. */
    @Test
    public void aPageCopyingTextWithAPercentSignKeepsTheAppUp() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL("https://m." + InternalDomainChecker.XIMALAYA_DOMAIN + "/page/help"));
        HostStart.idle();
        NativeHybridFragment page = (NativeHybridFragment) main.getCurrentFragmentInManage();
        // The page registers a JSInterface under the name "jscall" on the system WebView; the
        // shadow returns that object, so its methods are called directly, as the page's script
        // would call them.
        JSInterface jscall = (JSInterface) shadowOf((android.webkit.WebView) page.getWebView().getView()).getJavascriptInterface("jscall");
        jscall.copy("5% off");
        jscall.notificationToast("5% off");
        HostStart.idle();
        // The copy and toast work has run by now, so the page still being resumed shows that the
        // percent sign did not bring the app down.
        assertTrue(page.isResumed());
    }

    /** A game page asks for its apk's status and is closed; the game's download cancelled from its notification after that leaves the app running. */
    @Test
    public void aGameDownloadCancelledAfterItsPageClosedKeepsTheAppRunning() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created in process, and its binder is registered for bindService before
        // the manager binds; in the other order the bind finds no service.
        ServiceController<DownloadService> downloads = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), downloads.get().onBind(null));
        DownloadServiceManage.getInstance().bindDownloadService(app);
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL("https://m." + InternalDomainChecker.XIMALAYA_DOMAIN + "/page/game"));
        HostStart.idle();
        NativeHybridFragment page = (NativeHybridFragment) main.getCurrentFragmentInManage();
        String apk = "https://m." + InternalDomainChecker.XIMALAYA_DOMAIN + "/game.apk";
        assertEquals(0, call(page, "common", "config", "{\"appId\":\"a1\",\"apiList\":[\"game.getApkStatus\"]}").getInt("ret"));
        // The single apk entry uses the same downloadUrl as the cancel intent below, which ties
        // the notification's cancel to this game.
        assertEquals(0, call(page, "game", "getApkStatus", "{\"data\":[{\"id\":7,\"title\":\"game\",\"packageName\":\"com.example.game\",\"downloadUrl\":\"" + apk + "\"}]}").getInt("ret"));
        // The page is finished and idled away before the cancel, so the cancel arrives after the
        // page is closed.
        page.finish();
        HostStart.idle();

        // The notification's cancel button, as DownloadService builds it.
        downloads.get().onStartCommand(new Intent(app, DownloadService.class).putExtra("actionName", "cancleAction").putExtra("downloadUrl", apk), 0, 2);
        // No assertion follows: the test passes if the cancel command and the work it queues throw
        // nothing.
        HostStart.idle();
    }

    /** A confirm dialog asked for with no button labels: the page is answered with the parameter error, not left waiting. */
    @Test
    public void aConfirmWithoutButtonsIsAnsweredWithAnError() throws Exception {
        MainActivity main = HostStart.toTheTabBar();
        main.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragmentByURL("https://m." + InternalDomainChecker.XIMALAYA_DOMAIN + "/page/help"));
        HostStart.idle();
        NativeHybridFragment page = (NativeHybridFragment) main.getCurrentFragmentInManage();
        assertEquals(0, call(page, "common", "config", "{\"appId\":\"a1\",\"apiList\":[\"ui.confirm\"]}").getInt("ret"));
        // Without an answer, call would give up after 20 s and fail while parsing, so reaching ret
        // -1 shows the page is answered.
        assertEquals(-1, call(page, "ui", "confirm", "{\"message\":\"sure?\",\"buttonLabels\":[]}").getInt("ret"));
    }

    /** The JS SDK's call from the page (a "callNative" prompt), and the answer the bridge gives the page under the call's key. */
    private static JSONObject call(NativeHybridFragment page, String service, String action, String args) throws Exception {
        // The key is unique per call (for example "toast" followed by a nanoTime value), so the
        // poll can tell this answer apart from answers to earlier calls.
        String key = action + System.nanoTime();
        // The prompt's default value is the SDK's JSON envelope (cmd with service, action and
        // version, then key, then args). args is spliced in raw and must itself be valid JSON. The
        // JsPromptResult does nothing, because the answer comes back through evaluated JavaScript.
        page.getWebView().getWebChromeClient().onJsPrompt(page.getWebView(), page.getWebView().getUrl(), "callNative", "{\"cmd\":{\"service\":\""
                + service + "\",\"action\":\"" + action + "\",\"version\":\"oxm\"},\"key\":\"" + key + "\",\"args\":" + args + "}", new JsPromptResult() {
                    @Override
                    public void confirm(String result) {
                    }

                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
        android.webkit.WebView system = (android.webkit.WebView) page.getWebView().getView();
        // The loop polls for up to 20,000 ms, idling every 10 ms. String.valueOf turns a null
        // script, before anything has been evaluated, into "null", which never holds the key.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && !String.valueOf(shadowOf(system).getLastEvaluatedJavascript()).contains(key); Thread.sleep(10)) {
            HostStart.idle();
        }
        String answer = shadowOf(system).getLastEvaluatedJavascript();
        // The JSON starts two characters after the key and ends before the last ')'. For a script
        // ending in toast123",{"ret":0}) this yields {"ret":0}.
        return new JSONObject(answer.substring(answer.indexOf(key) + key.length() + 2, answer.lastIndexOf(')')));
    }

    /** The verification requests (check_js_api) in the backend's log. */
    private static long verifications() throws IOException {
        // The file is named by the backend.log system property and is re-read on every call; if
        // the property is unset, Paths.get fails.
        return Files.readAllLines(Paths.get(System.getProperty("backend.log"))).stream().filter(line -> line.contains("/v2/app/check_js_api")).count();
    }

    /**
     * Installs user 1001 with a token, presets two per-user flags to true, starts the welcome
     * screen, agrees to its privacy dialog, and then starts MainActivity from the intent the
     * welcome screen issued. It is public so other tests can reach a signed-in main activity.
     */
    public static MainActivity startSignedIn() {
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        WelComeActivity welcome = HostStart.setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        HostStart.idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        // The agree button is clicked on the dialog tagged "PrivacyPolicy"; the next started
        // activity is read only after this click.
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        HostStart.idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // MainActivity is built from the welcome screen's own intent, so it receives whatever
        // extras that screen put in it.
        MainActivity main = HostStart.setup(Robolectric.buildActivity(MainActivity.class, next)).get();
        HostStart.idle();
        return main;
    }
}
