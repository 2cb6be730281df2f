/*
 * Click listener in the room fragment that requests a mic switch through the hall presenter.
 * onClick builds a join point and reports it to PluginAgent. It then hands LambdaViewClickAspectJ
 * a ConchEntRoomClickClosure holding this listener, the view and the join point, and the closure's
 * run calls doClick. The static join-point part is built once in the class initializer.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.live.conchugc.presenter.EntHallRoomPresenter;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MicSwitchClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    final ConchEntRoomFragment fragment;

    static {
        initStaticParts();
    }

    MicSwitchClickListener(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ConchEntRoomFragment.java", MicSwitchClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$10",
                        "android.view.View", "v", "", "void"), 1186);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // The array order must match the casts in ConchEntRoomClickClosure.run: listener,
            // view, join point.
            clickAspect.onClick(new ConchEntRoomClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable from the aspects unchanged, checked ones
            // included, without onClick having to declare them.
            throw sneakyThrow(throwable);
        }
    }

    static final void doClick(MicSwitchClickListener listener, View v, JoinPoint point) {
        EntHallRoomPresenter presenter = listener.fragment.hallPresenter;
        // If no presenter exists yet, the click is ignored.
        if (presenter != null) {
            // 切换麦位
            presenter.reqMicSwitch(1);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
