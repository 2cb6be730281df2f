/*
 * Handles taps on a title-bar close button. onClick builds an AspectJ join point, reports it to
 * PluginAgent and gives LambdaViewClickAspectJ a CloseClickClosure wrapping this listener, the
 * view and the join point, whose run calls handleCloseClick. handleCloseClick lets a
 * ReplaceCloseBtnClick stored as the view's tag take over the click; otherwise it asks the
 * fragment to update its action bar colour. ajc$tjp_0 is filled once by the static initializer.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.view.View;

import com.ximalaya.ting.android.host.hybrid.HybridBaseFragment;
import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.hybridview.view.TitleViewInterface;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
    final DefaultTitleView titleView;
    final HybridBaseFragment fragment;

    CloseClickListener(DefaultTitleView titleView, HybridBaseFragment fragment) {
        this.titleView = titleView;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Index order must match CloseClickClosure.run: 0 listener, 1 view, 2 join point.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new CloseClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the caught Throwable as is, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCloseClick(CloseClickListener binder, View v, JoinPoint joinPoint) {
        Object x = v.getTag();
        // A tag of any other type, or no tag, falls through to the fragment branch.
        if (x == null || !(x instanceof TitleViewInterface.ReplaceCloseBtnClick)) {
            HybridBaseFragment bf = binder.fragment;
            // When non-null, the fragment must be a HybridFragment at runtime, since it is cast to
            // one before calling updateActionBarColor.
            if (bf != null) {
                ((HybridFragment) bf).updateActionBarColor();
            }
        } else {
            ((TitleViewInterface.ReplaceCloseBtnClick) x).click();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void ajc$postClinit() {
        Factory fac = new Factory("DefaultTitleView.java", CloseClickListener.class);
        ajc$tjp_0 = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.provider.ui.DefaultTitleView$2", "android.view.View", "v", "", "void"), 134);
    }

    /**
     * Declared before the static block so the block's assignment is not overwritten by this null
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {

        ajc$postClinit();
    }
}
