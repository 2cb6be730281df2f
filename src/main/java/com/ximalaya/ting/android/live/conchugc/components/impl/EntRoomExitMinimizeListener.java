/*
 * Handles a click that minimizes the room instead of leaving it. Each click builds a join point,
 * reports it to PluginAgent and runs handleMinimize through a LambdaViewClickAspectJ closure.
 * handleMinimize can leave the mic and minimize first. It then passes false to
 * destroyStreamManager, keeps EnterRoomConfig enabled, clears the forced pause on play restore,
 * records the click and finishes the view.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntRoomExitMinimizeListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;
    /**
     * Fixed at construction; saveState gates the mic and minimize steps, and isForced is only
     * passed to leaveMicByRole.
     */
    final boolean saveState;
    final boolean isForced;
    final BaseEntRoomExitComponent exitComponent;

    static {
        initStaticPart();
    }

    EntRoomExitMinimizeListener(BaseEntRoomExitComponent exitComponent, boolean saveState, boolean isForced) {
        this.exitComponent = exitComponent;
        this.saveState = saveState;
        this.isForced = isForced;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomExitMinimizeListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$1",
                        "android.view.View", "v", "", "void"), 162);
    }

    static final void handleMinimize(EntRoomExitMinimizeListener listener, View v, JoinPoint point) {
        if (listener.saveState) {
            // Leaving the mic comes before minimizeRoom, and both are skipped together when
            // saveState is false.
            listener.exitComponent.leaveMicByRole(listener.isForced);

            listener.exitComponent.minimizeRoom();
        }

        // Opposite settings to EntRoomExitConfirmListener.handleExit, which passes true, disables
        // EnterRoomConfig and force-pauses play restore.
        listener.exitComponent.destroyStreamManager(false);

        EnterRoomConfig.setEnabled(true);

        LivePlayRestoreUtil.setForcePaused(false);

        listener.exitComponent.trackExitClick("最小化");

        // Reached whatever the value of saveState.
        listener.exitComponent.finishView();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new EntRoomExitMinimizeClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
