/*
 * Forwards taps on an image chat item to the adapter's item-click listener, first running each
 * click through two tracing aspects. onClick makes the join point from a static part built once at
 * class load; dispatchClick resolves holder, adapter and listener at click time and does nothing
 * if any is null.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {

    /**
     * Built once in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final ImageItemView2 imageItemView;

    static {
        initStaticParts();
    }

    ImageClickListener(ImageItemView2 imageItemView) {
        this.imageItemView = imageItemView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ImageItemView.java", ImageClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView$3",
                        "android.view.View", "v", "", "void"), 134);
    }

    // Click tracing: the actual handling runs in dispatchClick through the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            // The closure carries this listener, the view and the join point, in the order
            // ImageClickClosure reads them.
            LambdaViewClickAspectJ.aspectOf().onClick(new ImageClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchClick(ImageClickListener listener, View v, JoinPoint point) {
        if(listener.imageItemView.holder == null || listener.imageItemView.holder.getAdapter() == null) {
            return;
        }
        BaseAdapter.IOnItemClickListener clickListener = listener.imageItemView.holder.getAdapter().getItemClickListener();
        if(clickListener == null) {
            return;
        }
        // Passes the adapter, the clicked view and the item's data position as it is at tap time.
        clickListener.onItemClick(listener.imageItemView.holder.getAdapter(), v, listener.imageItemView.getDataPosition());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
