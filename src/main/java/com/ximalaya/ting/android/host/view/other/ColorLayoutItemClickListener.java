/*
 * Per-item click listener for a ColorLayout, holding the layout, the item's ColorSelector and its
 * position, all fixed at construction. Each click reports a join point to PluginAgent and passes
 * LambdaViewClickAspectJ a closure that leads to handleColorClick, which changes the selection.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.view.ColorSelector;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ColorLayoutItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final ColorLayout layout;
    /**
     * Index of this item, forwarded unchanged to selectColor; the reset listener passes -1 there
     * instead.
     */
    final int position;
    final ColorSelector selector;

    static {
        initStaticPart();
    }

    ColorLayoutItemClickListener(ColorLayout colorLayout, ColorSelector colorSelector, int i) {
        layout = colorLayout;
        selector = colorSelector;
        position = i;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ColorLayoutItemClickListener.staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ColorLayoutItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect calls leave onClick unchanged, with no throws clause
            // needed. The leading throw marks the branch as ending.
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ColorLayout.java", ColorLayoutItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.ColorLayout$2", "android.view.View", "v", "", "void"), 100);
    }

    static final void handleColorClick(ColorLayoutItemClickListener colorLayoutItemClickListener, View view, JoinPoint joinPoint) {
        // Only a click that OneClickHelper lets through selects this item. It passes true as the
        // last argument, where the reset path passes false.
        if (OneClickHelper.getInstance().onClick(view)) {
            colorLayoutItemClickListener.layout.selectColor(colorLayoutItemClickListener.selector, colorLayoutItemClickListener.position, true);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
