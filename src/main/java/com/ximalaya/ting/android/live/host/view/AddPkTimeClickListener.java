/*
 * Handles the add-time button of AbsFriendsPkModeView. Each click is reported to the tracing agent
 * and then passed to the lambda click aspect as an AddPkTimeClickClosure. When the aspect
 * proceeds, the closure calls the static addPkTime body, which asks the view to add time only
 * while it reports a network connection.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddPkTimeClickListener implements View.OnClickListener {
        /**
         * Shared by all instances and filled once by the static initializer, so every click reuses
         * the same description.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * The view whose time is extended. The body reads it through this field.
         */
        final AbsFriendsPkModeView view;

        static {
                ajc$preClinit();
        }

        AddPkTimeClickListener(AbsFriendsPkModeView view) {
                this.view = view;
        }

        private static void ajc$preClinit() {
                Factory factory = new Factory("AbsFriendsPkModeView.java", AddPkTimeClickListener.class);
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$4",
                                "android.view.View", "v", "", "void"), 139);
        }

        // The click is traced first, then the body runs through the lambda click aspect.
        @Override
        public void onClick(View v) {
                try {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                        PluginAgent.aspectOf().onClick(point);
                        LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                        // Order must match the indexes AddPkTimeClickClosure reads: listener,
                        // view, join point.
                        Object[] args = {this, v, point};
                        clickAspect.onClick(new AddPkTimeClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                }
        }

        /**
         * If noConnectNetWork() returns true, the click does nothing. Otherwise it calls addPkTime
         * on the view.
         */
        static final void addPkTime(AddPkTimeClickListener listener, View v, JoinPoint point) {
                if (listener.view.noConnectNetWork()) {
                        return;
                }
                listener.view.addPkTime();
        }

        /**
         * Rethrows any Throwable unchanged. The generic cast lets checked exceptions leave onClick
         * without being declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }
}
