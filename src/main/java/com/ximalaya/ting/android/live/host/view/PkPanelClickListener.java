/*
 * Swaps the PK panel of AbsFriendsPkModeView for its mode description. onClick reports the click
 * to the tracing agent, then passes a PkPanelClickClosure to the lambda click aspect. When the
 * aspect proceeds, the closure runs showPkModeDesc, which hides one layout and shows the other.
 * Unlike the start and add-time listeners, this one runs without any network check.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PkPanelClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * The view whose two layouts are swapped.
         */
        final AbsFriendsPkModeView view;

        static {
                ajc$preClinit();
        }

        PkPanelClickListener(AbsFriendsPkModeView view) {
                this.view = view;
        }

        private static void ajc$preClinit() {
                Factory factory = new Factory("AbsFriendsPkModeView.java", PkPanelClickListener.class);
                // Built once in the static initializer and shared by every instance.
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$1",
                                "android.view.View", "v", "", "void"), 93);
        }

        // The click is traced first, then the body runs through the lambda click aspect.
        @Override
        public void onClick(View v) {
                try {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                        PluginAgent.aspectOf().onClick(point);
                        LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                        // Order must match the indexes PkPanelClickClosure reads: listener, view,
                        // join point.
                        Object[] args = {this, v, point};
                        clickAspect.onClick(new PkPanelClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                }
        }

        /**
         * Hides mPkPanelLayout before showing mPkModeDescLayout, both fields of the view.
         */
        static final void showPkModeDesc(PkPanelClickListener listener, View v, JoinPoint point) {
                UIStateUtil.hideViews(listener.view.mPkPanelLayout);
                UIStateUtil.showViews(listener.view.mPkModeDescLayout);
        }

        /**
         * Rethrows any Throwable unchanged, so checked exceptions leave onClick without being
         * declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }
}
