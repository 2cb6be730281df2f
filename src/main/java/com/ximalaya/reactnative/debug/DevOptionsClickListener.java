/*
 * Click handler for the floating debug button that routes each click through two click-tracking
 * aspects before the dev options dialog can open. onClick builds a join point from the static part
 * prepared at class load, reports it to PluginAgent, and then gives LambdaViewClickAspectJ a
 * DevOptionsClickClosure. onClick never calls showDevOptions directly; the dialog opens only
 * through that closure's run.
 */
package com.ximalaya.reactnative.debug;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DevOptionsClickListener implements View.OnClickListener {
    final DebugRNActivity activity;

    DevOptionsClickListener(DebugRNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The listener, view and join point are packed in the same order that
            // DevOptionsClickClosure.run unpacks them.
            Object[] closureState = new Object[]{this, view, joinPoint};
            clickAspect.onClick(new DevOptionsClickClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void showDevOptions(DevOptionsClickListener listener, View v, JoinPoint jp) {
        listener.activity.getReactInstanceManager().getDevSupportManager().showDevOptionsDialog();
    }

    // rethrows any throwable from the aspect without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // AspectJ join point for the onClick execution
    private static JoinPoint.StaticPart staticPart = null;

    static {
        // This runs once at class load, so staticPart is set before any onClick builds a join
        // point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory _jpf = new Factory("DebugRNActivity.java", DevOptionsClickListener.class);
        staticPart = _jpf.makeSJP("method-execution", _jpf.makeMethodSig("1", "onClick", "com.ximalaya.reactnative.debug.DebugRNActivity$2", "android.view.View", "arg0", "", "void"), 0);

    }
}
