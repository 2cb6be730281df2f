/*
 * Opens a confirmation dialog from a button of AbsFriendsPkModeView, which stops PK mode when
 * confirmed. onClick reports the click to the tracing agent, then passes an InvitePkClickClosure
 * to the lambda click aspect. When the aspect proceeds, the closure runs showInviteDialog. That
 * method checks the network, builds the dialog and gives it a StopPkClickListener that reaches
 * back to the view through this listener.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InvitePkClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * Source of the context, the parent fragment and the network check. StopPkClickListener
         * also reaches the view through this field.
         */
        final AbsFriendsPkModeView view;

        static {
                ajc$preClinit();
        }

        InvitePkClickListener(AbsFriendsPkModeView view) {
                this.view = view;
        }

        private static void ajc$preClinit() {
                Factory factory = new Factory("AbsFriendsPkModeView.java", InvitePkClickListener.class);
                onClickStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsFriendsPkModeView$3",
                                "android.view.View", "v", "", "void"), 115);
        }

        // The click is traced first, then the body runs through the lambda click aspect.
        @Override
        public void onClick(View v) {
                try {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                        PluginAgent.aspectOf().onClick(point);
                        LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                        // Order must match the indexes InvitePkClickClosure reads: listener, view,
                        // join point.
                        Object[] args = {this, v, point};
                        clickAspect.onClick(new InvitePkClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                }
        }

        /**
         * Does nothing when noConnectNetWork() returns true, or when the view has no parent
         * fragment.
         */
        static final void showInviteDialog(InvitePkClickListener listener, View v, JoinPoint point) {
                if (listener.view.noConnectNetWork()) {
                        return;
                }
                if (listener.view.mParentFragment != null) {
                        // The dialog uses the parent fragment's child fragment manager and is
                        // shown under a fixed tag. Confirming it runs StopPkClickListener, which
                        // switches PK mode off.
                        new CloseFriendsPkEnsureDialog.EnsureDialogBuilder()
                                .setContext(listener.view.getContext())
                                .setFragmentManager(listener.view.mParentFragment.getChildFragmentManager())
                                .setConfirmListener(new StopPkClickListener(listener))
                                .build().show("close-friends-pk");
                }
        }

        /**
         * Rethrows any Throwable unchanged, so checked exceptions pass through onClick without
         * being declared.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
        }
}
