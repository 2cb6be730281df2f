/*
 * Handles a tap on child 0 of the color bar, the swatch that shows initialColor. initUi loads that
 * color from shared preferences or falls back to the default. Clicks pass through PluginAgent and
 * then LambdaViewClickAspectJ with a SavedColorClickClosure whose run calls selectSavedColor. That
 * method marks this swatch as selected, resets the other swatches and applies initialColor to the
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

class SavedColorClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        initPointcut();
    }

    /**
     * Always 0 as initSwatches builds it. It is passed to resetSwatchesExcept so that this swatch
     * keeps its selected background.
     */
    final int position;
    final SelectBackgroundColorFragment fragment;

    SavedColorClickListener(SelectBackgroundColorFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private static void initPointcut() {
        Factory jpFactory = new Factory("SelectBackgroundColorFragment.java", SavedColorClickListener.class);
        clickStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.dynamic.fragment.SelectBackgroundColorFragment$2",
                "android.view.View",
                "v",
                "",
                "void"), 108);
    }

    public void onClick(View view) {
        try {
            JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ.aspectOf().onClick(new SavedColorClickClosure(new Object[]{this, view, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    final static void selectSavedColor(SavedColorClickListener listener, View view, JoinPoint jp) {
        // The selected background goes on before setSwatchColor tints and tags it. The color is
        // initialColor, fixed when the screen opened, so a save made on this screen does not
        // change what this swatch applies.
        view.setBackground(ContextCompat.getDrawable(listener.fragment.mContext, R.drawable.dynamic_shape_bg_color_selected));
        listener.fragment.setSwatchColor(view, listener.fragment.initialColor);
        listener.fragment.resetSwatchesExcept(listener.position);
        listener.fragment.applyColor(listener.fragment.initialColor);
    }

    // rethrows any throwable as is, without wrapping checked ones
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
