/*
 * Click listener for the preside seat. It reports each click to PluginAgent, then passes handling
 * through LambdaViewClickAspectJ as a SeatClickClosure, which calls back into
 * handlePresideSeatClick. That handler drops clicks rejected by OneClickHelper and forwards
 * SeatView clicks, with their seat data, to the container's seatClickListener.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PresideSeatClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart showPresideClickPointPart = null;

    final UGCSeatContainer container;

    PresideSeatClickListener(UGCSeatContainer container) {
        this.container = container;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UGCSeatContainer.java", PresideSeatClickListener.class);
        // Describes the execution of a public void onClick(View v) method.
        showPresideClickPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.UGCSeatContainer$2", "android.view.View", "v", "", "void"), 176);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(showPresideClickPointPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order of listener, view and join point must match what SeatClickClosure
            // reads.
            LambdaViewClickAspectJ.aspectOf().onClick(new SeatClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect chain, checked ones included, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    final static void handlePresideSeatClick(PresideSeatClickListener listener, View v, JoinPoint joinPoint) {
        // When OneClickHelper rejects the click, nothing is forwarded.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // A view that is not a SeatView, or a null seatClickListener, makes the click a no-op.
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (listener.container.seatClickListener != null) {
                listener.container.seatClickListener.onClickPresideSeatView(v, seatView.getSeatData());
            }
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
