/*
 * Opens the app's entry screens: the main screen, the welcome screen, and the login, pre-main and
 * info-fill screens. The main-screen methods first require a logged-in user and completed user
 * info, and only then start MainActivity. Login, pre-main and info-fill classes are looked up
 * through Router at call time. Any exception from a lookup is printed and then passed to LogAspect
 * through a JoinPoint built from the static descriptors. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, because Android needs that flag to start an activity outside an activity
 * task.
 */
package com.ximalaya.ting.android.host.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 打开页面的代理
 * 封装了创建Activity的调用代码
 */
public class ActivityStarter {
    private static final boolean ENABLED = true;
    /**
     * Static join-point descriptors, one for each catch block below, each describing the
     * printStackTrace call that block makes so LogAspect can be told about it afterwards.
     */
    private static JoinPoint.StaticPart loginPointcut = null;
    private static JoinPoint.StaticPart preMainPointcut = null;
    private static JoinPoint.StaticPart infoFillPointcut = null;
    private static JoinPoint.StaticPart infoFillWithTagPointcut = null;

    static {
        // Runs once when the class loads, so every descriptor is set before any catch block hands
        // it to Factory.makeJP.
        initPointcuts();
    }

    private static void initPointcuts() {
        // Each makeSJP call describes a public call to Exception.printStackTrace returning void;
        // the four descriptors differ only in the location value passed last.
        Factory factory = new Factory("ActivityStarter.java", ActivityStarter.class);
        loginPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 95);
        preMainPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 112);
        infoFillPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 130);
        infoFillWithTagPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 144);
    }

    /**
     * A null context falls back to the application context; if that is also null, nothing happens.
     * A caller's intent is reused, so its extras and flags reach MainActivity.
     */
    public static void startMain(Context context, Intent intent) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
            if (context == null) {
                return;
            }
        }
        // A user who is not logged in is sent to login, and the main screen is not opened.
        boolean isLogin = UserStateManager.ensureLogin();
        if (!isLogin) {
            UserInfoMannage.gotoLogin(context);
            return;
        }

        // When the info check returns false, the main screen is not opened.
        if (!UserStateManager.checkAndFillInfo(context)) {
            return;
        }

        // A null intent is replaced so setClass has a target; setClass overwrites any component
        // the caller set.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, MainActivity.class);
        // Only an Activity can override its transition, here a fade; other contexts need a new
        // task instead.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.host_fade_in, R.anim.host_fade_out);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Tries the top activity, then the application context. Returns false only when the info check
     * fails. It returns true when no context exists, when the user is sent to login, or when
     * MainActivity starts. For example, a logged-in user with incomplete info gets false.
     */
    public static boolean startMainIfLoggedIn(Context context) {
        if (context == null) {
            context = BaseApplication.getTopActivity();
        }
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
            if (context == null) {
                return true;
            }
        }

        boolean isLogin = UserStateManager.ensureLogin();
        if (!isLogin) {
            UserInfoMannage.gotoLogin(context);
            return true;
        }

        if (!UserStateManager.checkAndFillInfo(context)) {
            return false;
        }

        // Unlike startMain, always builds a fresh intent and uses a slide-from-bottom transition.
        Intent intent = new Intent(context, MainActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.host_slide_in_bottom, R.anim.host_slide_out_bottom);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Boolean extra, set to true by startInfoFillWithTag so the info-fill screen can tell how it
     * was opened.
     */
    public static final String START_TAG_FILL_KEY = "start_tag_fill";
    public static final String PRE_CHECK_KEY = "pre_check";

    /**
     * 开始信息填充，并携带 start_tag_fill 标记
     */
    public static void startInfoFillWithTag(Context context) {
        // Any exception from the router lookup or startActivity is caught here, so the caller
        // never sees a failure.
        try {
            Class infoFillActivity = Router.getMainActionRouter().getActivityAction().getInfoFillActivity();
            Intent intent = new Intent(context, infoFillActivity);
            intent.putExtra(START_TAG_FILL_KEY, true);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // The JoinPoint has no "this" because the method is static. LogAspect is called in
            // finally, so it runs even if printing throws.
            JoinPoint joinPoint = Factory.makeJP(infoFillWithTagPointcut, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * When the lookup throws or returns null, loginActivity stays null and nothing starts. The
     * activity has no null check and must be non-null.
     */
    public static void startLogin(Activity activity, Intent intent) {
        Class loginActivity = null;
        try {
            loginActivity = Router.getMainActionRouter().getActivityAction().getLoginActivity();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(loginPointcut, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }

        if (loginActivity == null) {
            return;
        }

        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, loginActivity);
        activity.startActivity(intent);
    }

    public static Class getWelcomeActivity() {
        return WelComeActivity.class;
    }

    /**
     * A null context is ignored; otherwise the same flag rule applies as in the other starters.
     */
    public static void startWelcome(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, WelComeActivity.class);
        context.startActivity(intent);
    }

    public static Class getMainActivity() {
        return MainActivity.class;
    }

    /**
     * Follows the startLogin pattern but builds a fresh intent with no extras; the activity must
     * be non-null.
     */
    public static void startPreMain(Activity activity) {

        Class preMainActivity = null;
        try {
            preMainActivity = Router.getMainActionRouter().getActivityAction().getPreMainActivity();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(preMainPointcut, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if (preMainActivity == null) {
            return;
        }
        Intent intent = new Intent(activity, preMainActivity);
        activity.startActivity(intent);
    }

    /**
     * Same as startInfoFillWithTag but without the start_tag_fill extra.
     */
    public static void startInfoFill(Context context) {
        try {
            Class infoFillActivity = Router.getMainActionRouter().getActivityAction().getInfoFillActivity();

            Intent intent = new Intent(context, infoFillActivity);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(infoFillPointcut, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
