/*
 * Turns PK mode on for AbsFriendsPkModeView from its start button. onClick reports the click to
 * the tracing agent, then passes a StartPkClickClosure to the lambda click aspect. When the aspect
 * proceeds, the closure runs startPkIfConnected. That method switches PK mode on only while the
 * view reports a network connection.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StartPkClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * The view asked to switch PK mode on.
         */
        final AbsFriendsPkModeView view;

        static {
                ajc$preClinit();
        }

        StartPkClickListener(AbsFriendsPkModeView view) {
                this.view = view;
        }

        private static void ajc$preClinit() {
                Factory factory = new Factory("AbsFriendsPkModeView.java", StartPkClickListener.class);
                // Built once in the static initializer and shared by every instance.
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$2",
                                "android.view.View", "v", "", "void"), 104);
        }

        // The click is traced first, then the body runs through the lambda click aspect.
        @Override
        public void onClick(View v) {
                try {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                        PluginAgent.aspectOf().onClick(point);
                        LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                        // Order must match the indexes StartPkClickClosure reads: listener, view,
                        // join point.
                        Object[] args = {this, v, point};
                        clickAspect.onClick(new StartPkClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                }
        }

        /**
         * Returns without effect when noConnectNetWork() returns true. Otherwise it calls
         * startOrStopPkMode(true), the same method StopPkClickListener calls with false.
         */
        static final void startPkIfConnected(StartPkClickListener listener, View v, JoinPoint point) {
                if (listener.view.noConnectNetWork()) {
                        return;
                }
                listener.view.startOrStopPkMode(true);
        }

        /**
         * Rethrows any Throwable unchanged, so checked exceptions leave onClick without being
         * declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }
}
