/*
 * Click listener whose click body does nothing, although the click is still reported. Each click
 * builds a join point from the shared static part, reports it to PluginAgent and passes a closure
 * to LambdaViewClickAspectJ, which calls doNothing. A view with this listener accepts clicks that
 * change no room state.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntRoomExitEmptyListener implements View.OnClickListener {

    /**
     * Created once by the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final BaseEntRoomExitComponent exitComponent;

    static {
        initStaticPart();
    }

    EntRoomExitEmptyListener(BaseEntRoomExitComponent exitComponent) {
        this.exitComponent = exitComponent;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomExitEmptyListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$5",
                        "android.view.View", "v", "", "void"), 259);
    }

    /**
     * Left empty, so the only effect of a click is the reporting that onClick does before this
     * runs.
     */
    static final void doNothing(EntRoomExitEmptyListener listener, View v, JoinPoint point) {
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EntRoomExitEmptyClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
