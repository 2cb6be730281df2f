/*
 * Click listener for MagneticView. Each click builds a join point, reports it to PluginAgent, then
 * wraps itself, the View and that join point in a MagneticViewClickClosure given to
 * LambdaViewClickAspectJ. handleClick, reached through that closure's run, removes the view from
 * its fragment and records the close through trackFreshGiftClose.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MagneticViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MagneticView view;

    MagneticViewClickListener(MagneticView v) {
        this.view = v;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MagneticView.java", MagneticViewClickListener.class);
        // Built once in the static initializer and shared by every onClick call.
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.view.other.MagneticView$3", "android.view.View", "v", "", "void"), 201);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, (Object) v);
            // PluginAgent sees the join point before the closure is handed on.
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);
            // The state array order must match what MagneticViewClickClosure.run unpacks.
            LambdaViewClickAspectJ.aspectOf().onClick(new MagneticViewClickClosure(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspects leave unwrapped through sneakyThrow, since onClick
            // cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    final static void handleClick(MagneticViewClickListener self, View v, JoinPoint linkClosureAndJoinPoint) {

        // Removal goes through the static removeFrom with the host fragment before the close is
        // tracked.
        MagneticView.removeFrom(self.view.fragment);
        self.view.trackFreshGiftClose();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
