/*
 * Switches PK mode off when the confirmation dialog opened by InvitePkClickListener is confirmed.
 * onClick reports the click to the tracing agent, then passes a StopPkClickClosure to the lambda
 * click aspect. When the aspect proceeds, the closure runs stopPkMode.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StopPkClickListener implements View.OnClickListener{
        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * The listener that opened the dialog. The mode view is reached through its view field.
         */
        final InvitePkClickListener panel;

        static {
                ajc$preClinit();
        }

        StopPkClickListener(InvitePkClickListener panel) {
                this.panel = panel;
        }

        private static void ajc$preClinit() {
                Factory factory = new Factory("AbsFriendsPkModeView.java", StopPkClickListener.class);
                // Built once in the static initializer and shared by every instance.
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$3$1",
                                "android.view.View", "v", "", "void"), 126);
        }

        // The click is traced first, then the body runs through the lambda click aspect.
        @Override
        public void onClick(View v) {
                try {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                        PluginAgent.aspectOf().onClick(point);
                        LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                        // Order must match the indexes StopPkClickClosure reads: listener, view,
                        // join point.
                        Object[] args = {this, v, point};
                        clickAspect.onClick(new StopPkClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                }
        }

        /**
         * Has no network check, unlike the listeners that open or start PK mode. It calls
         * startOrStopPkMode(false) on the mode view directly.
         */
        static final void stopPkMode(StopPkClickListener listener, View v, JoinPoint point) {
                listener.panel.view.startOrStopPkMode(false);
        }

        /**
         * Rethrows any Throwable unchanged, so checked exceptions leave onClick without being
         * declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }
}
