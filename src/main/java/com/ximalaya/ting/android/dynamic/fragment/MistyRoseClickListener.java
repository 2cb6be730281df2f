/*
 * Handles a tap on the swatch fixed to dynamic_color_FFE4E1, which initSwatches creates for child
 * index 2. The click takes the same join point path as the other swatch listeners: PluginAgent
 * first, then LambdaViewClickAspectJ with a MistyRoseClickClosure whose run calls selectMistyRose.
 * That method marks the tapped swatch as selected, unmarks the other swatches and recolors the
 * page.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MistyRoseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        initPointcut();
    }

    /**
     * This swatch's child index in colorBar. resetSwatchesExcept skips it so that the selection
     * mark stays.
     */
    final int position;
    final SelectBackgroundColorFragment fragment;

    MistyRoseClickListener(SelectBackgroundColorFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static void initPointcut() {
        Factory jpFactory = new Factory("SelectBackgroundColorFragment.java", MistyRoseClickListener.class);
        clickStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.dynamic.fragment.SelectBackgroundColorFragment$3",
                "android.view.View",
                "v",
                "",
                "void"), 121);
    }

    public void onClick(View view) {
        try {
            JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ.aspectOf().onClick(new MistyRoseClickClosure(new Object[]{this, view, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    final static void selectMistyRose(MistyRoseClickListener listener, View view, JoinPoint jp) {
        // setBackground comes first because it swaps in a fresh selected-shape drawable.
        // setSwatchColor then tints and tags that new drawable; in the other order, the tint would
        // be lost.
        view.setBackground(ContextCompat.getDrawable(listener.fragment.mContext, R.drawable.dynamic_shape_bg_color_selected));
        listener.fragment.setSwatchColor(view, R.color.dynamic_color_FFE4E1);
        listener.fragment.resetSwatchesExcept(listener.position);
        listener.fragment.applyColor(R.color.dynamic_color_FFE4E1);
    }

    // rethrows any throwable as is, without wrapping checked ones
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
