/*
 * Click listener for a notification row's picture that opens the image viewer's preview at the
 * row's position. Each tap first builds a join point and reports it to PluginAgent. It then wraps
 * the listener, the view and the join point in a HandleClickClosure and passes it to
 * LambdaViewClickAspectJ, and the closure calls handleClick.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.View;

import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {
    /**
     * Built once by the static block below; onClick needs it to be set before any tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final DynamicMessageNotificationAdapter owner;
    final ImageViewerManager viewer;
    /**
     * Captured at bind time, so it stays fixed even if the row later moves in the list.
     */
    final int position;

    ImageClickListener(DynamicMessageNotificationAdapter owner,
                       ImageViewerManager viewer, int position) {
        this.owner = owner;
        this.viewer = viewer;
        this.position = position;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicMessageNotificationAdapter.java", ImageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.adapter.DynamicMessageNotificationAdapter$2", "android.view.View", "v", "", "void"), 184);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point records this listener and the tapped view, and is shared by both
            // aspect calls below.
            JoinPoint thisJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(thisJoinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new HandleClickClosure(new Object[]{this, v, thisJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The throw only satisfies the compiler's flow check, since rethrow never returns
            // normally.
            throw rethrow(throwable);
        }
    }

    /**
     * Only the captured viewer and position are used; the view and join point are accepted so the
     * closure can pass its full state.
     */
    final static void handleClick(ImageClickListener listener, View v, JoinPoint thisJoinPoint) {
        listener.viewer.startPreview(listener.position);
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
