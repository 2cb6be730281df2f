/*
 * Click listener for the PGC host's mic button. onClick reports the click to the tracing agent,
 * then hands the view-click aspect a closure whose run calls handleClick. handleClick decides from
 * the seat panel: if the logged-in user presides, it steps down from presiding; otherwise it
 * leaves the mic. Any throwable raised along the way is rethrown unchanged through sneakyThrow.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PgcMicClickListener implements View.OnClickListener {

    final ConchPGCHostRoomFragment fragment;

    PgcMicClickListener(ConchPGCHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // The tracing agent sees the click before the closure is handed to the click aspect.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new PgcMicClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or the handler is rethrown as is, checked ones
            // included, even though onClick declares none.
            throw sneakyThrow(throwable);
        }
    }

    final static void handleClick(PgcMicClickListener pgcMicClickListener, View v ,JoinPoint joinPoint){
        // Presiding takes priority: a presiding user is only unpresided and does not also leave
        // the mic in the same click.
        if (pgcMicClickListener.fragment.seatPanelComponent.isCurrentLoginUserPreside()) {
            pgcMicClickListener.fragment.seatOperationPanel.unPreside();
        } else {
            pgcMicClickListener.fragment.seatOperationPanel.leaveMic();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape; the RuntimeException return type
        // exists only so callers can write throw.
        throw (T) thrown;
    }

    /**
     * Static click description, built once in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("ConchPGCHostRoomFragment.java", PgcMicClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.room.ConchPGCHostRoomFragment$2", "android.view.View", "v", "", "void"), 332);
    }
}
