/*
 * Click listener that steps the current user down from presiding in the room fragment. onClick
 * reports the click to the tracing agent, then passes the view-click aspect a closure whose run
 * calls unPresideOnClick. unPresideOnClick calls unPreside on the fragment's seat operation panel,
 * and throwables are rethrown unchanged.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UnPresideClickListener implements View.OnClickListener{

    final ConchEntRoomFragmentImpl fragment;

    UnPresideClickListener(ConchEntRoomFragmentImpl conchEntRoomFragmentImpl){
        this.fragment = conchEntRoomFragmentImpl;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Tracing is notified before the closure reaches the click aspect.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new UnPresideClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    final static void unPresideOnClick(UnPresideClickListener unPresideClickListener, View v, JoinPoint joinPoint){
        // Unlike the PGC mic listener, there is no presiding check here; every click asks to
        // unpreside.
        unPresideClickListener.fragment.seatOperationPanel.unPreside();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Only an unchecked cast; this method never returns normally.
        throw (T) thrown;
    }

    /**
     * Static description of onClick, set once in the static block.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("ConchEntRoomFragmentImpl.java", UnPresideClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl$1", "android.view.View", "v", "", "void"), 226);
    }
}
