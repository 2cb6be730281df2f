/*
 * Long-click listener for the preside seat. It reports the long click to PluginAgent, then
 * forwards SeatView long clicks with their seat data to the container's seatClickListener. Unlike
 * the click path, it uses no closure and no one-click check.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.view.View;

import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PresideSeatLongClickListener implements View.OnLongClickListener {
    private static JoinPoint.StaticPart showPresideLongClickPointPart = null;

    final UGCSeatContainer container;

    PresideSeatLongClickListener(UGCSeatContainer container) {
        this.container = container;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UGCSeatContainer.java", PresideSeatLongClickListener.class);
        showPresideLongClickPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.conch.components.UGCSeatContainer$3", "android.view.View", "v", "", "boolean"), 190);
    }

    @Override
    public boolean onLongClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(showPresideLongClickPointPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(joinPoint);
        if (v instanceof SeatView) {
            SeatView seatView = (SeatView) v;
            if (container.seatClickListener != null) {
                container.seatClickListener.onLongClickPresideSeatView(v, seatView.getSeatData());
            }
            // Returns true for any SeatView, consuming the press even when no listener is set.
            // Other views return false.
            return true;
        }
        return false;
    }
}
