/*
 * Handles a click that confirms leaving the room, as opposed to minimizing it. The click is
 * reported as a join point to PluginAgent and then run through LambdaViewClickAspectJ, whose
 * closure calls handleExit. handleExit can leave and stop first. It then destroys the stream
 * manager, turns off EnterRoomConfig, force-pauses play restore, records the click and finishes
 * the view.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntRoomExitConfirmListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Both flags are fixed at construction and read only when a click is handled.
     */
    final boolean saveState;
    final boolean isForced;
    final BaseEntRoomExitComponent exitComponent;

    static {
        initStaticPart();
    }

    EntRoomExitConfirmListener(BaseEntRoomExitComponent exitComponent, boolean saveState, boolean isForced) {
        this.exitComponent = exitComponent;
        this.saveState = saveState;
        this.isForced = isForced;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomExitConfirmListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$2",
                        "android.view.View", "v", "", "void"), 149);
    }

    /**
     * Mirrors EntRoomExitMinimizeListener.handleMinimize with the opposite settings: it passes
     * true to destroyStreamManager, disables EnterRoomConfig and force-pauses play restore.
     */
    static final void handleExit(EntRoomExitConfirmListener listener, View v, JoinPoint point) {
        if (listener.saveState) {
            // isForced, not saveState, is passed on; saveState only decides whether leaveAndStop
            // is called at all.
            listener.exitComponent.leaveAndStop(listener.isForced);
        }

        listener.exitComponent.destroyStreamManager(true);

        EnterRoomConfig.setEnabled(false);

        LivePlayRestoreUtil.setForcePaused(true);

        listener.exitComponent.trackExitClick("退出");

        // Reached even when saveState is false and no leave call was made.
        listener.exitComponent.finishView();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EntRoomExitConfirmClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
