/*
 * Click listener with no state that shows a toast telling the user to pause through the
 * notification. onClick wraps the click in a join point, lets the tracing aspect see it, then
 * passes a ToastClickClosure to the click aspect, which calls showPauseToast.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PauseToastClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPart = null;

    PauseToastClickListener() {
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point must stay in step with
            // ToastClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ToastClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showPauseToast(PauseToastClickListener pauseToastClickListener, View view, JoinPoint joinPoint) {
        // Ignores all three arguments; the message comes from a string resource.
        CustomToast.showToast(R.string.host_please_pause_by_notification);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", PauseToastClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$6", "android.view.View", "v", "", "void"), 266);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Must run before the first click, since onClick reads onClickPart.
        initStaticParts();
    }
}
