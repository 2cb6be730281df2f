/*
 * Click listener that routes each click through PluginAgent and LambdaViewClickAspectJ, like the
 * other click listener. The body, reached through MagneticViewDismissClosure, dismisses the popup,
 * sets status 1 and stores false under "SPKEY_AUTO_SHOW_" plus tipKey. SavedPositionLayoutListener
 * reads that flag to decide whether to post an AutoHideTask.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MagneticViewDismissListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MagneticView view;

    MagneticViewDismissListener(MagneticView v) {
        this.view = v;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MagneticView.java", MagneticViewDismissListener.class);
        // Created once in the static initializer and reused for every click's join point.
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.view.other.MagneticView$7", "android.view.View", "v", "", "void"), 388);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPointStaticPart, (Object) this, (Object) this, (Object) v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);
            // Slot order here must match what MagneticViewDismissClosure.run unpacks.
            LambdaViewClickAspectJ.aspectOf().onClick(new MagneticViewDismissClosure(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow lets checked throwables pass through onClick unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    final static void dismissAndDisableAutoShow(MagneticViewDismissListener self, View v, JoinPoint linkClosureAndJoinPoint) {

        self.view.dismissPopup();
        self.view.setStatus(1);
        // This key must match the one SavedPositionLayoutListener reads; with false stored, later
        // layouts for this tipKey post no AutoHideTask.
        self.view.prefs.saveBoolean("SPKEY_AUTO_SHOW_" + self.view.tipKey, false);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
