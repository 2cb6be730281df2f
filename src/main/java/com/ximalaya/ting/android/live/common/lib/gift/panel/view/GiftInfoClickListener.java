/*
 * Click listener for LuckyGiftInfoView whose click has no effect of its own, so the click is only
 * traced. onClick builds a join point from a static part prepared once when the class loads. It
 * reports that join point to the PluginAgent click aspect, then hands LambdaViewClickAspectJ a
 * GiftInfoClickClosure, through which handleGiftInfoClick, an empty body, may run. Any throwable
 * raised along the way is rethrown unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftInfoClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set by the static initializer, so it is ready before any
     * onClick runs.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final LuckyGiftInfoView infoView;

    static {
        initJoinPoints();
    }

    GiftInfoClickListener(LuckyGiftInfoView infoView) {
        this.infoView = infoView;
    }

    // Builds the static join point used to trace onClick()
    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftInfoView.java", GiftInfoClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftInfoView$1",
                        "android.view.View", "v", "", "void"), 75);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point carries this listener as both this and target, with v as its single
            // argument.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // GiftInfoClickClosure.run reads this array by index, so reordering it breaks the
            // casts there.
            Object[] state = {this, v, point};
            clickAspect.onClick(new GiftInfoClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns, and writing throw only lets onClick end without a
            // reachable return path.
            throw sneakyThrow(throwable);
        }
    }

    // The click itself does nothing; it is only traced
    static final void handleGiftInfoClick(GiftInfoClickListener listener, View view, JoinPoint point) {}

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails at runtime and a checked exception propagates as
        // the same object.
        throw (T) thrown;
    }
}
