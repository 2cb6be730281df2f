/*
 * Updates the chosen-images icon when it is clicked, after passing the click through two tracing
 * aspects. onClick builds a join point from the descriptor made once at class load and gives it to
 * PluginAgent. It then wraps the listener, view and join point in a ChosenImgClosure for
 * LambdaViewClickAspectJ. That closure calls updateChosenIcon, which picks the icon image from the
 * selector's multi-choose count.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChosenImgClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled by the static block, so it is set before any click
     * arrives.
     */
    private static JoinPoint.StaticPart clickPart = null;
    final EmotionSelector selector;

    static {
        initStaticParts();
    }

    ChosenImgClickListener(EmotionSelector selector) {
        this.selector = selector;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EmotionSelector.java", ChosenImgClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$16",
                "android.view.View", "v", "", "void"), 1364);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // ChosenImgClosure.run casts these slots in this order: listener, view, join point.
            Object[] state = {this, v, point};
            clickAspect.onClick(new ChosenImgClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Original click body, run by the click aspect through the closure
    static final void updateChosenIcon(ChosenImgClickListener listener, View view, JoinPoint point) {
        if (listener.selector.iMultiChoseGroupListener != null) {
            // A count of zero or less shows the plain icon, and any positive count, such as 3,
            // shows the pressed one. With no multi-choose listener set, the icon is left as it is.
            if (listener.selector.iMultiChoseGroupListener.choose() <= 0) {
                listener.selector.tvChosedImgs.setImageResource(R.drawable.host_ic_chosed_imgs);
            } else {
                listener.selector.tvChosedImgs.setImageResource(R.drawable.host_ic_chosed_imgs_press);
            }
        }
    }

    /**
     * Casting to the type parameter lets any Throwable leave onClick without being declared. The
     * RuntimeException return type only lets the caller write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
