/*
 * Handles clicks on a view of the room-name page by closing that page. Each click builds an
 * AspectJ join point and reports it to PluginAgent. It then hands a closure to
 * LambdaViewClickAspectJ's around advice, which runs onClickBody with the listener, view and join
 * point packed in that order. The static join-point description is built once, when the class
 * loads.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class EntHallSetRoomNameClickListener implements View.OnClickListener {
    final EntHallSetRoomNameFragment fragment;

    EntHallSetRoomNameClickListener(EntHallSetRoomNameFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(final View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new AroundClosure(new Object[]{this, view, point}) {
                @Override
                public Object run(Object[] args) {
                    Object[] state = (Object[]) this.state;
                    // These indices must match the array built above; swapping them would make the
                    // casts fail.
                    onClickBody((EntHallSetRoomNameClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked exceptions included, is rethrown without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EntHallSetRoomNameFragment.java", EntHallSetRoomNameClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.EntHallSetRoomNameFragment$5", "android.view.View", "view", "", "void"), 200);
    }

    static final void onClickBody(EntHallSetRoomNameClickListener listener, View view, JoinPoint point) {
        listener.fragment.finishFragment();
    }

    /**
     * The cast to T is erased, so any Throwable escapes without being declared; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }
}
