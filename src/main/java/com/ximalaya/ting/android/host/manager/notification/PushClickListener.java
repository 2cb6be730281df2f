/*
 * Handles taps on the live notification banner. onClick first reports the click to PluginAgent
 * through a join point. It then wraps the real click body in a PushClickClosure and passes it to
 * LambdaViewClickAspectJ's around advice. When the advice proceeds, runClickAction asks the
 * NotificationManager2 singleton to handle the tap and then dismisses the snackbar.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.view.View;

import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PushClickListener implements View.OnClickListener {

    final NotificationManager2 outerManager;
    final NotificationManager2.NotificationData data;
    final PushModel model;
    final Snackbar snackbar;

    PushClickListener(NotificationManager2 outerManager,
                      NotificationManager2.NotificationData data,
                      PushModel model,
                      Snackbar snackbar) {
        this.outerManager = outerManager;
        this.data = data;
        this.model = model;
        this.snackbar = snackbar;
    }

    /**
     * Describes the onClick execution for both aspects. It is assigned in the static block below,
     * which must follow this declaration so that the null initializer does not overwrite it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("NotificationManager.java", PushClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.notification.NotificationManager$1", "android.view.View", "v", "", "void"), 172);
    }

    static {
        initJoinPoint();
    }

    @Override
    public void onClick(View v) {
        try {
            // The same join point goes to both aspects: PluginAgent sees the click before the
            // around advice runs the body.
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);

            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, linkClosureAndJoinPoint};
            PushClickClosure closureAndJoinPoint = new PushClickClosure(state);
            // If the around advice does not proceed, the tap is neither routed nor dismissed.
            aspectJ.onClick(closureAndJoinPoint.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The snackbar is dismissed after handleNotificationClick returns, and that method catches its
     * own exceptions.
     */
    static final void runClickAction(PushClickListener listener, View view, JoinPoint point) {
        NotificationManager2.getInstance().handleNotificationClick(
                listener.data,
                listener.model
        );

        listener.snackbar.dismiss();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so any throwable, including a checked one, is
        // thrown as is.
        throw (T) thrown;
    }
}
