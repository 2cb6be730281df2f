/*
 * Opens the adapter's image viewer at a fixed position when an item is tapped. onClick builds a
 * join point from the shared static part and reports it to PluginAgent. It then wraps the
 * listener, view and join point in an ItemClickClosure for LambdaViewClickAspectJ, through which
 * handleClick runs.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DynamicContentAdapterNew adapter;
    /**
     * Captured when the listener is created, so a tap previews this index even if the adapter's
     * items later shift.
     */
    final int position;

    static {
        initJoinPoint();
    }

    ItemClickListener(DynamicContentAdapterNew this_, int position) {
        this.adapter = this_;
        this.position = position;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DynamicContentAdapterNew.java", ItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterNew$6", "android.view.View", "v", "", "void"), 434);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order must match ItemClickClosure.run: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            // 69648: flags of the around closure
            clickAspect.onClick(new ItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects or the preview call is rethrown unwrapped, since
            // onClick cannot declare checked ones.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(ItemClickListener listener, View v, JoinPoint joinPoint) {
        // There is no OneClickHelper check here, so every tap opens the viewer at the picture.
        listener.adapter.getImageViewerManager().startPreview(listener.position);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable propagate as is.
        throw (T) thrown;
    }
}
