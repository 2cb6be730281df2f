/*
 * Handles an exit click that leaves at once and runs the exit component's callback shortly
 * afterwards. The click is reported as a join point to PluginAgent and then passed through
 * LambdaViewClickAspectJ, whose closure calls handleDelayedExit. That method calls leaveAndStop,
 * then posts an EntRoomExitDelayRunnable holding this listener, which fires the component's shared
 * callback.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntRoomExitDelayListener implements View.OnClickListener {
    static final void handleDelayedExit(EntRoomExitDelayListener listener, View v, JoinPoint point) {
        // Here saveState is the argument to leaveAndStop; the confirm listener passes isForced
        // instead.
        listener.exitComponent.leaveAndStop(listener.saveState);

        // Each click posts its own runnable 100 ms later; the callback is read when that runnable
        // runs, not at click time.
        ThreadUtil.postMainDelayed(new EntRoomExitDelayRunnable(listener), 100L);
    }

    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Fixed at construction and read by handleDelayedExit when the click is handled.
     */
    final boolean saveState;
    final BaseEntRoomExitComponent exitComponent;

    static {
        initStaticPart();
    }

    EntRoomExitDelayListener(BaseEntRoomExitComponent exitComponent, boolean saveState) {
        this.exitComponent = exitComponent;
        this.saveState = saveState;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomExitDelayListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$4",
                        "android.view.View", "v", "", "void"), 264);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EntRoomExitDelayClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
