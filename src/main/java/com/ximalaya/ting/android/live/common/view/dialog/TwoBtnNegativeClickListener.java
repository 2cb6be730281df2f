/*
 * Handles the negative (right) button of LiveCommonTwoBtnDialog. onClick builds an AspectJ join
 * point, reports it to PluginAgent, then hands LambdaViewClickAspectJ a TwoBtnNegativeClickClosure
 * whose run calls dispatchClick. dispatchClick does the real work: it runs the builder's negative
 * listener, if there is one, and dismisses the dialog.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TwoBtnNegativeClickListener implements View.OnClickListener {
    final LiveCommonTwoBtnDialog dialog;

    TwoBtnNegativeClickListener(LiveCommonTwoBtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            LambdaViewClickAspectJ aspectObjonClick = LambdaViewClickAspectJ.aspectOf();
            JoinPoint linkClosureAndJoinPoint = Factory.
                    makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);
            // The state array order (listener, view, join point) must match the indexes
            // TwoBtnNegativeClickClosure.run casts.
            aspectObjonClick.onClick((new TwoBtnNegativeClickClosure(new Object[] { this, v, linkClosureAndJoinPoint })).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow throws before it returns, so this outer throw is never reached; it only
            // marks the branch as ending the method.
            throw sneakyThrow(throwable);
        }
    }

    /**
     *  为了添加全埋点代码
     */
    final static  void dispatchClick(TwoBtnNegativeClickListener negativeClickListener,View view, JoinPoint joinPoint) {
        // When OneClickHelper rejects the click, neither the listener nor dismiss runs, so the
        // dialog stays open.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        if (negativeClickListener.dialog.builder.negativeListener != null) {
            negativeClickListener.dialog.builder.negativeListener.onClick(view);
        }

        // Dismissal comes after the listener, so if the listener throws, the dialog is not
        // dismissed.
        negativeClickListener.dialog.dismiss();
    }

    /**
     * 添加全埋点代码
     **/
    static {
        // clickJoinPoint has no initializer, so the value set here survives even though the field
        // is declared below. Adding an initializer to that field would overwrite it after this
        // block.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveCommonTwoBtnDialog.java", TwoBtnNegativeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog$2", "android.view.View", "v", "", "void"), 61);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
