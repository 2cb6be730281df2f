/*
 * Click listener for LuckyGiftInfoView's name-list control. onClick builds a join point from a
 * static part made once at class load and reports it to the PluginAgent click aspect. It then
 * hands LambdaViewClickAspectJ a NameListClickClosure, through which handleNameListClick may run.
 * That method forwards the click to the view's clickCallback only when OneClickHelper accepts it,
 * and any throwable is rethrown unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NameListClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer, so it exists before any onClick builds a join point from it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final LuckyGiftInfoView infoView;

    static {
        initJoinPoints();
    }

    NameListClickListener(LuckyGiftInfoView infoView) {
        this.infoView = infoView;
    }

    // Builds the static join point used to trace onClick()
    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftInfoView.java", NameListClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftInfoView$2",
                        "android.view.View", "v", "", "void"), 83);
    }

    @Override
    public void onClick(View v) {
        try {
            // This listener is both this and target, with v as the single argument.
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, point};
            // NameListClickClosure.run reads the array by index, so its order must stay listener,
            // view, join point.
            clickAspect.onClick(new NameListClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns, and throw only lets onClick end without a reachable
            // return path.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleNameListClick(NameListClickListener listener, View v, JoinPoint point) {
        // When OneClickHelper rejects the click, it is dropped without reaching the callback.
        if (OneClickHelper.getInstance().onClick(v)) {
            // clickCallback may be unset, in which case an accepted click does nothing.
            if (listener.infoView.clickCallback != null) {
                listener.infoView.clickCallback.onClickNameList(v);
            }
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast cannot fail and checked exceptions escape as the same object.
        throw (T) thrown;
    }
}
