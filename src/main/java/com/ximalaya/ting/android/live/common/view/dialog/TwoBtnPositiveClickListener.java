/*
 * Handles the positive (left) button of LiveCommonTwoBtnDialog. onClick builds an AspectJ join
 * point, reports it to PluginAgent, then hands LambdaViewClickAspectJ a TwoBtnPositiveClickClosure
 * whose run calls dispatchClick. dispatchClick runs the builder's positive listener, if there is
 * one, and then dismisses the dialog.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TwoBtnPositiveClickListener implements View.OnClickListener {
    final LiveCommonTwoBtnDialog dialog;

    TwoBtnPositiveClickListener(LiveCommonTwoBtnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            LambdaViewClickAspectJ aspectOfonClick = LambdaViewClickAspectJ.aspectOf();
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(linkClosureAndJoinPoint);
            // The state array order (listener, view, join point) must match the indexes
            // TwoBtnPositiveClickClosure.run casts.
            aspectOfonClick.onClick((new TwoBtnPositiveClickClosure(new Object[] { this, v, linkClosureAndJoinPoint })).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow throws before it returns, so this outer throw only marks the branch as
            // ending the method.
            throw sneakyThrow(throwable);
        }
    }

    /**
     *  为了添加全埋点代码
     */
    final static  void dispatchClick(TwoBtnPositiveClickListener ads, View view, JoinPoint joinPoint) {
        // A click rejected by OneClickHelper runs neither the listener nor dismiss.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        if (ads.dialog.builder.positiveListener != null) {
            ads.dialog.builder.positiveListener.onClick(view);
        }
        // Dismissal comes after the listener, so if the listener throws, the dialog is left open.
        ads.dialog.dismiss();
    }

    /**
     * 添加全埋点代码
     **/
    static {
        // Because clickJoinPoint below has no initializer, the value assigned here is kept despite
        // the field being declared later.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart clickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveCommonTwoBtnDialog.java", TwoBtnPositiveClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog$1", "android.view.View", "v", "", "void"), 50);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
