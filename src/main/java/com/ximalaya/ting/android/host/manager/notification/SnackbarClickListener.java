/*
 * Handles taps on the plain notification banner built by showCustomNotification. onClick reports
 * the click to PluginAgent through a join point, then wraps the click body in a
 * SnackbarClickClosure for LambdaViewClickAspectJ's around advice. Proceeding reaches
 * runClickAction, which forwards the data, the parsed model and the activity to
 * NotificationManager2.handleBannerClick and then dismisses the snackbar.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SnackbarClickListener implements View.OnClickListener {
    final NotificationManager2 outerManager;
    final NotificationManager2.NotificationData data;
    final PushModel model;
    /**
     * The activity is held as a plain Activity, but runClickAction casts it to MainActivity. This
     * holds because showCustomNotification builds this listener only after confirming that the top
     * activity is a MainActivity.
     */
    final Activity activity;
    final Snackbar snackbar;

    SnackbarClickListener(NotificationManager2 outerManager,
                          NotificationManager2.NotificationData data,
                          PushModel model,
                          Activity activity,
                          Snackbar snackbar) {
        this.outerManager = outerManager;
        this.data = data;
        this.model = model;
        this.activity = activity;
        this.snackbar = snackbar;
    }

    /**
     * Built by the static block below. The block has to come after this declaration, or the null
     * initializer would undo its assignment.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("NotificationManager.java", SnackbarClickListener.class);
        joinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.ximalaya.ting.android.host.manager.notification.NotificationManager$2",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                349);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        try {
            // One join point serves both aspects. PluginAgent is notified first, and then the
            // around advice decides whether the click body runs.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);

            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, linkClosureAndJoinPoint};
            SnackbarClickClosure closureAndJoinPoint = new SnackbarClickClosure(state);
            // If the advice never proceeds, handleBannerClick is not called and the banner stays
            // up.
            aspectJ.onClick(closureAndJoinPoint.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The activity captured when the banner was shown is the one used to open a web page.
     * handleBannerClick catches its own exceptions, so the dismiss normally runs after it returns.
     */
    static final void runClickAction(SnackbarClickListener listener, View view, JoinPoint point) {
        NotificationManager2.getInstance().handleBannerClick(
                listener.data,
                listener.model,
                (MainActivity) listener.activity
        );

        listener.snackbar.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets this method throw any Throwable without declaring it.
        throw (T) thrown;
    }
}
