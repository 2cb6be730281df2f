/*
 * Click listener bound to one share type inside a ShareView. A click is reported to PluginAgent
 * with a join point, then given to LambdaViewClickAspectJ as a ShareViewClickClosure, which calls
 * onShareItemClick; that forwards the view's context and the stored share type to
 * ShareView.onShareDestSelected.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareViewClickListener implements View.OnClickListener {
    final ShareView shareView;
    /**
     * Fixed per listener, so each item view needs its own listener instance.
     */
    final AbstractShareType shareType;

    ShareViewClickListener(ShareView shareView, AbstractShareType shareType) {
        this.shareView = shareView;
        this.shareType = shareType;
    }

    private static void initClickPoint() {
        Factory factory = new Factory("ShareView.java", ShareViewClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareView$1", "android.view.View", "v", "", "void"), 83);
    }

    /**
     * Set once in the static block that follows; every click reuses this template.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickPoint();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);

            LambdaViewClickAspectJ.aspectOf().onClick(new ShareViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The clicked View and the join point are not used; the choice depends only on the stored
     * shareType.
     */
    static final void onShareItemClick(ShareViewClickListener thisShareViewClickListener, View v, JoinPoint jp) {
        ShareView shareView = thisShareViewClickListener.shareView;
        shareView.onShareDestSelected(shareView.getContext(), thisShareViewClickListener.shareType);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
