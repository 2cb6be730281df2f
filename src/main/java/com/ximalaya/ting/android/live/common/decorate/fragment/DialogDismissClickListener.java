/*
 * Click listener for the dialog's close icon that dismisses the SelectDecorateDialog it was built
 * with. onClick reports its join point to PluginAgent, then passes a DismissDialogClosure to
 * LambdaViewClickAspectJ, which leads to _dismissDialog. The static initializer runs
 * ajc$preClinit, so ajc$tjp_0 is set before any click. The closure state holds this listener, the
 * view and the join point, in the order _dismissDialog expects.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final SelectDecorateDialog dialog;

    static {
        ajc$preClinit();
    }

    DialogDismissClickListener(SelectDecorateDialog selectDecorateDialog) {
        dialog = selectDecorateDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectj = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspectj.onClick(new DismissDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or the dismiss throws, checked exceptions included,
            // without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // Join point used by the click tracing aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectDecorateDialog.java", DialogDismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.fragment.SelectDecorateDialog$1", "android.view.View", "view", "", "void"), 111);
    }

    /**
     * Target of the closure; only the listener is used, and view and joinPoint are ignored.
     */
    static final void _dismissDialog(DialogDismissClickListener listener, View view, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
