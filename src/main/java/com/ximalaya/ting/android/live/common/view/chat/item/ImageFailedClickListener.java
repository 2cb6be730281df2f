/*
 * Forwards taps on an image item's failed view to the adapter's failed-view click listener, after
 * passing each click through two tracing aspects. onClick builds the join point from a static part
 * made once at class load and hands a closure to LambdaViewClickAspectJ; dispatchFailedClick
 * resolves holder, adapter and listener at tap time.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImageFailedClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and set before any onClick can run.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final ImageItemView2 imageItemView;

    static {
        initStaticParts();
    }

    ImageFailedClickListener(ImageItemView2 imageItemView) {
        this.imageItemView = imageItemView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageFailedClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView$2",
                        "android.view.View", "v", "", "void"), 118);
    }

    // Click tracing: the actual handling runs in dispatchFailedClick through the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageFailedClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any null among holder, adapter or listener ends the click with no effect; otherwise the
     * adapter, view and current data position go to the listener.
     */
    static final void dispatchFailedClick(ImageFailedClickListener listener, View v, JoinPoint point) {
        if(listener.imageItemView.holder == null || listener.imageItemView.holder.getAdapter() == null) {
            return;
        }
        BaseAdapter.IOnItemFailedViewClickListener clickListener = listener.imageItemView.holder.getAdapter().getFailedViewClickListener();
        if(clickListener == null) {
            return;
        }
        clickListener.onItemFailedViewClick(listener.imageItemView.holder.getAdapter(), v, listener.imageItemView.getDataPosition());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
