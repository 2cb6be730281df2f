package com.ximalaya.ting.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/** The program's start as a signed-in user goes through it: welcome, the privacy policy agreed, the tab bar. */
public final class HostStart {
    private HostStart() {
    }

    /** The device on Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** The privacy dialog's policy link, tapped: the web page screen it opens. */
    public static WebActivity policyPage() {
        // A first start: the policy not yet agreed (the preferences object outlives a test).
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(PrivacyUtil.KEY_PRIVACY_POLICY_AGREED, false);
        WelComeActivity welcome = setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        TextView content = privacy.getDialog().findViewById(R.id.host_tv_content);
        for (ClickableSpan link : ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)) {
            if (link.getClass().getSimpleName().equals("PrivacyPolicySpan")) {
                link.onClick(content);
            }
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        WebActivity web = setup(Robolectric.buildActivity(WebActivity.class, next)).get();
        idle();
        return web;
    }

    /**
     * A JS-bridge call from the page, as its script makes it (a "callNative" prompt with the call
     * as JSON); returns the script the bridge answers the page with, or null when none came.
     */
    public static String callFromPage(WebActivity web, String call) throws InterruptedException {
        WebView system = findWebView(web.findViewById(R.id.container_layout));
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) system.getParent();
        page.getWebChromeClient().onJsPrompt(page, system.getUrl(), "callNative", call, new JsPromptResult() {
            @Override
            public void confirm(String value) {
            }

            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
            }
        });
        return answerToPage(web);
    }

    /** The script the page was last answered with, waited for up to 5 s (null when none came). */
    public static String answerToPage(WebActivity web) throws InterruptedException {
        WebView system = findWebView(web.findViewById(R.id.container_layout));
        for (int i = 0; i < 50 && shadowOf(system).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        return shadowOf(system).getLastEvaluatedJavascript();
    }

    /** The first WebView in view's tree. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The main looper's idle(), bounded as idleFor. */
    public static void idle() {
        idleFor(Duration.ZERO);
    }

    /**
     * The main looper's idleFor(time), one task at a time: the tasks due within time, then those due at
     * its end while the clock stays within 10 s of it. idle() and idleFor() never return while an endless
     * animation runs (a loading view that restarts itself): each of its frames moves the clock on.
     */
    public static void idleFor(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
        }
        SystemClock.setCurrentTimeMillis(end);
        while (!looper.isIdle() && SystemClock.uptimeMillis() < end + 10_000) {
            looper.runOneTask();
        }
    }

    /**
     * The controller's setup(), its wait bounded as idle(): setup() makes the window visible and then
     * idles the main looper itself, which never returns while an endless animation runs (the voice tab's
     * avatar ball).
     */
    public static <T extends Activity> ActivityController<T> setup(ActivityController<T> controller) {
        Activity activity = controller.create().start().postCreate(null).resume().get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        idle();
        return controller.topActivityResumed(true);
    }

    /** The controller's windowFocusChanged(true), its wait bounded as idle(). */
    public static <T extends Activity> T focused(ActivityController<T> controller) {
        ShadowViewRootImpl root = Shadow.extract(controller.get().getWindow().getDecorView().getViewRootImpl());
        root.callWindowFocusChanged(true);
        idle();
        return controller.get();
    }

    public static MainActivity toTheTabBar() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(PrivacyUtil.KEY_PRIVACY_POLICY_AGREED, false);
        LoginInfoModelNew user = new LoginInfoModelNew();
        user.setUid(1001);
        user.setToken("token-1001");
        UserInfoMannage.getInstance().setUser(user);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_prepose_status_bool", true);
        SharedPreferencesUserUtil.forCurrentUser(RuntimeEnvironment.getApplication()).putBoolean("key_label_fill_bool", true);
        WelComeActivity welcome = setup(Robolectric.buildActivity(WelComeActivity.class)).get();
        idle();
        DialogFragment privacy = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("PrivacyPolicy");
        privacy.getDialog().findViewById(R.id.host_btn_agree).performClick();
        idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The drawn window gets the focus, as on a device.
        return focused(setup(Robolectric.buildActivity(MainActivity.class, next)));
    }

    /** A photo in the phone's gallery (a 40x30 PNG): its row in the media store. */
    public static Uri galleryPhoto(Context context) throws IOException {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        return uri;
    }
}
