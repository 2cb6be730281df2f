/*
 * Handles clicks on the header's exit button. Each click builds a join point, reports it to
 * PluginAgent, and then runs the click advice with an ExitClickClosure whose run ends in
 * onExitClicked. That method drops clicks that OneClickHelper rejects; otherwise it asks the
 * owner's roomView to show the exit dialog.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExitClickListener implements View.OnClickListener {

    final UGCHeaderComponent owner;

    ExitClickListener(UGCHeaderComponent owner) {
        this.owner = owner;
    }

    /**
     * Describes the execution of onClick for the tracing join points; it is built once, when the
     * class loads.
     */
    private static final JoinPoint.StaticPart clickPoint;

    static {
        Factory factory = new Factory("UGCHeaderComponent.java", ExitClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.UGCHeaderComponent$2", "android.view.View", "v", "", "void"), 280);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ExitClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void onExitClicked(ExitClickListener proxy, View view, JoinPoint joinPoint) {
        // A false result from OneClickHelper ends the click without any dialog.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        IEntHallRoom.IView roomView = proxy.owner.roomView;
        // roomView is assigned in the owner's init; before that, the click does nothing.
        if (roomView != null) {
            roomView.showExitDialog();
        }
    }

    // rethrows any throwable from the woven advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
