/*
 * Closes a BottomMenuByTextDialog on click, after sending the click through tracing. onClick
 * builds a join point from this listener and the view, and reports it to PluginAgent. It then
 * wraps the same values in a DismissClickClosure and hands that closure to LambdaViewClickAspectJ.
 * Running the closure is what reaches dismissDialog.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticTrace = null;
    final BottomMenuByTextDialog dialog;

    static {
        ajc$preClinit();
    }

    DismissClickListener(BottomMenuByTextDialog dialog) {
        this.dialog = dialog;
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("BottomMenuByTextDialog.java", DismissClickListener.class);
        ajc$staticTrace = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.widget.BottomMenuByTextDialog$1", "android.view.View", "v", "", "void"), 64);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(ajc$staticTrace, this, this, v);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order here must match the indexes that DismissClickClosure.run reads.
            Object[] state = {this, v, jp};
            clickAspect.onClick(new DismissClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or unchecked, is passed on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    static final void dismissDialog(DismissClickListener click, View v, JoinPoint jp) {
        click.dialog.dismiss();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // declared RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
