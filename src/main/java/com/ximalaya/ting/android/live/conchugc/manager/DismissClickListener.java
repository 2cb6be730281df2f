/*
 * Closes the manager's topic popup when a view is clicked, after passing the click through two
 * tracing aspects. onClick builds a join point from a static part prepared once in the class
 * initializer and hands it to PluginAgent. It then gives LambdaViewClickAspectJ a
 * DismissClickClosure whose run calls dismissPopup.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    /**
     * Set once by the static block, which runs before any instance can receive a click.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint staticInstancePart = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(staticInstancePart);
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(new Object[]{this, view, staticInstancePart}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or from the dismissal is rethrown unchanged, checked
            // ones included, instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    final EntNewUserGuideManager manager;

    DismissClickListener(EntNewUserGuideManager manager) {
        this.manager = manager;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntNewUserGuideManager.java", DismissClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.manager.EntNewUserGuideManager$2",
                        "android.view.View", "v", "", "void"), 108);
    }

    static final void dismissPopup(DismissClickListener listener, View view, JoinPoint staticInstancePart) {
        // Ignores the view and the join point, and needs manager.topicPopup to be set when the
        // click arrives.
        listener.manager.topicPopup.dismiss();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
