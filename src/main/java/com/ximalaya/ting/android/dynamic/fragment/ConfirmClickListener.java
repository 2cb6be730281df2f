/*
 * Handles the confirm button of the background color screen. A click builds a join point from a
 * static part made once at class load and reports it to the PluginAgent aspect. It then hands a
 * ConfirmClickClosure to the LambdaViewClickAspectJ aspect, and the saving itself lives in
 * saveSelectedColor, which the closure's run calls. Saving repaints the first color-bar swatch,
 * stores the chosen color resource id in shared preferences, flags the fragment and closes it.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;

    static {
        // The static part has to exist before any onClick, because makeJP reads it.
        initPointcut();
    }

    final SelectBackgroundColorFragment fragment;

    ConfirmClickListener(SelectBackgroundColorFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcut() {
        Factory jpFactory = new Factory("SelectBackgroundColorFragment.java", ConfirmClickListener.class);
        clickStaticPart = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.dynamic.fragment.SelectBackgroundColorFragment$10",
                "android.view.View",
                "v",
                "",
                "void"), 234);
    }

    public void onClick(View view) {
        try {
            // The listener is passed as both this and target, and the clicked view is the only
            // argument.
            JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ.aspectOf().onClick(new ConfirmClickClosure(new Object[]{this, view, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * colorSaved is set before finishFragment so that onDestroyView, which checks the flag, reads
     * the stored id back and returns it as finish data.
     */
    final static void saveSelectedColor(ConfirmClickListener listener, View view, JoinPoint jp) {
        GradientDrawable drawable = (GradientDrawable) listener.fragment.colorBar.getChildAt(0).getBackground();
        // Child 0's background must be a GradientDrawable for the cast. mutate gives it its own
        // state, so the new tint does not spread to other views sharing that drawable.
        drawable.mutate();
        drawable.setColor(ContextCompat.getColor(listener.fragment.mContext, listener.fragment.selectedColor));
        SharedPreferencesUtil.getInstance(listener.fragment.mContext).saveInt("key_dynamic_bg_color_selected", listener.fragment.selectedColor);
        listener.fragment.colorSaved = true;
        listener.fragment.finishFragment();
    }

    // rethrows any throwable as is, without wrapping checked ones
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
