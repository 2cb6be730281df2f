/*
 * Click handler for the ordinary user's mic button on the PGC panel, routed through AspectJ join
 * points. The static part is created once in the class initializer and describes an onClick method
 * execution. onClick builds a join point from it, reports that join point to PluginAgent, and
 * passes a closure to LambdaViewClickAspectJ. The click logic itself is in handleClick, which
 * reads the panel's status and calls into the panel.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcNormalUserOperationClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        createStaticPart();
    }

    final PGCNormalUserOperationPanelComponent panel;

    PgcNormalUserOperationClickListener(PGCNormalUserOperationPanelComponent panel) {
        this.panel = panel;
    }

    private static void createStaticPart() {
        Factory factory = new Factory("PGCNormalUserOperationPanelComponent.java", PgcNormalUserOperationClickListener.class);
        // Describes an onClick method execution that takes one View named v and returns void,
        // attributed to the panel's source file.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.PGCNormalUserOperationPanelComponent$1", "android.view.View", "v", "", "void"), 80);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new PgcNormalUserOperationClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect calls is rethrown unchanged, checked ones included,
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(PgcNormalUserOperationClickListener listener, View view, JoinPoint jp) {
        // OneClickHelper filters the click first, and a false result drops it.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        // Status 1 shows a toast saying an application is already pending, instead of notifying
        // the panel.
        if (listener.panel.userStatus == 1) {
            CustomToast.showFailToast("正在申请中，无需再次提交哦");
        } else {
            listener.panel.notifyMicClick();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
