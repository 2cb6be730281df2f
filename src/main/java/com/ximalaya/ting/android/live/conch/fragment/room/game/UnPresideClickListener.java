/*
 * Click listener that ends the current user's presiding in the game room. Each click builds an
 * AspectJ join point and reports it to the tracing agent. It then passes a GameViewClickClosure to
 * the lambda click aspect, and the closure calls back into unPresideRoom, which asks the
 * fragment's seat panel to unPreside.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnPresideClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for every click; makeJP needs it set before
     * onClick runs.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final ConchGameRoomFragment fragment;

    static {
        initStaticPart();
    }

    UnPresideClickListener(ConchGameRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("ConchGameRoomFragment.java", UnPresideClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.room.game.ConchGameRoomFragment$1",
                "android.view.View", "v", "", "void"), 232);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order here must match what GameViewClickClosure reads: listener, then view, then
            // join point.
            Object[] args = {this, v, point};
            clickAspect.onClick(new GameViewClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Static, so the closure can reach the fragment through the listener it is passed;
     * fragment.seatOperationPanel must be set before any click.
     */
    static final void unPresideRoom(UnPresideClickListener listener, View view, JoinPoint point) {
        listener.fragment.seatOperationPanel.unPreside();
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
