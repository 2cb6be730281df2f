/*
 * Handles a tap on the close button of the fade title bar. Each click builds an AspectJ join
 * point, reports it to PluginAgent, then gives LambdaViewClickAspectJ a CloseClickClosure whose
 * run calls performCloseClick. That method lets a replacement handler stored as the view's tag
 * take over the click. With no such handler, it asks the hosting fragment to update its action bar
 * color. The static join-point part is built once when the class loads.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.View;

import com.ximalaya.ting.android.host.hybrid.HybridBaseFragment;
import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关闭按钮单击事件
 */
class CloseClickListener implements View.OnClickListener {
    /**
     * Set once by initStaticParts during class initialization and shared by every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final DefaultFadeTitleView titleView;
    final HybridBaseFragment fragment;

    static {
        initStaticParts();
    }

    CloseClickListener(DefaultFadeTitleView titleView, HybridBaseFragment fragment) {
        this.titleView = titleView;
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DefaultFadeTitleView.java", CloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle.DefaultFadeTitleView$2",
                        "android.view.View", "v", "", "void"), 106);
    }

    @Override
    public void onClick(View v) {
        // 点击先交给埋点切面，再由闭包执行实际逻辑
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Slot order listener, view, join point must match the casts in CloseClickClosure.run.
            Object[] state = {this, v, point};
            clickAspect.onClick(new CloseClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable, checked or not, propagate from onClick unchanged.
            throw rethrow(thrown);
        }
    }

    static final void performCloseClick(CloseClickListener listener, View v, JoinPoint point) {
        Object tag = v.getTag();
        // A tag that implements ReplaceCloseBtnClick fully replaces the default behavior, so the
        // fragment is not touched in that case.
        if (tag != null && tag instanceof TitleViewInterface.ReplaceCloseBtnClick) {
            ((TitleViewInterface.ReplaceCloseBtnClick) tag).click();
        } else {
            HybridBaseFragment fragment = listener.fragment;
            // The cast assumes the fragment passed to the constructor is a HybridFragment; a null
            // fragment means nothing happens.
            if (fragment != null) {
                ((HybridFragment) fragment).updateActionBarColor();
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
