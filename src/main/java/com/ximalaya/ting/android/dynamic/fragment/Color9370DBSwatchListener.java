/*
 * Click handler for one background swatch of SelectBackgroundColorFragment. onClick builds an
 * AspectJ join point from the static part set up in the class initializer and hands it to the
 * PluginAgent aspect. It then wraps listener, view and join point in a Color9370DBSwatchClosure
 * for the LambdaViewClickAspectJ aspect, and that closure calls applySelectedStyle, where the
 * styling happens.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Color9370DBSwatchListener implements View.OnClickListener {
    /**
     * Static part for the onClick execution join point; it stays null until the static block runs
     * ajc$initialise, and onClick depends on it being set.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SelectBackgroundColorFragment fragment;
    /**
     * Identifier of this swatch, handed to resetSwatchesExcept as the one swatch to leave out.
     */
    final int colorId;

    Color9370DBSwatchListener(SelectBackgroundColorFragment fragment, int colorId) {
        this.fragment = fragment;
        this.colorId = colorId;
    }

    private static void ajc$initialise() {
        Factory factory = new Factory("SelectBackgroundColorFragment.java", Color9370DBSwatchListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.SelectBackgroundColorFragment$6", "android.view.View", "v", "", "void"), 160);
    }

    @Override
    public void onClick(View v) {
        try {
            // 埋点切面织入，实际点击逻辑在 applySelectedStyle 中
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new Color9370DBSwatchClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ throws any Throwable on unchanged, checked ones included, because onClick
            // cannot declare them.
            throw rethrow$(undeclared$);
        }
    }

    static final void applySelectedStyle(Color9370DBSwatchListener listener, View v, JoinPoint joinPoint) {
        v.setBackground(ContextCompat.getDrawable(listener.fragment.mContext, R.drawable.dynamic_shape_bg_color_selected));
        listener.fragment.setSwatchColor(v, R.color.dynamic_color_9370DB);
        listener.fragment.resetSwatchesExcept(listener.colorId);
        listener.fragment.applyColor(R.color.dynamic_color_9370DB);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$initialise();
    }
}
