/*
 * Handles taps on the dialog's FAQ icon. Each call to onClick builds a join point from the static
 * part prepared when the class loads and reports it to the tracing agent. It then gives the click
 * aspect a closure over this listener, the view and that join point. When the aspect runs the
 * closure, onClick_aroundBody0 asks OneClickHelper whether the tap counts and only then calls
 * showQaDialog() on the enclosing dialog.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenGuardianGroupDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OpenGuardianGroupDialog this$0;

    static {
        ajc$preClinit();
    }

    OpenGuardianGroupDialog$2(OpenGuardianGroupDialog this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OpenGuardianGroupDialog.java", OpenGuardianGroupDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.dialog.OpenGuardianGroupDialog$2",
                        "android.view.View", "view", "", "void"), 102);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(tjp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, tjp};
            clickAspect.onClick(new OpenGuardianGroupDialog$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Anything thrown by either aspect or the body is rethrown as-is through rethrow$,
            // which needs no throws clause even for checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    static final void onClick_aroundBody0(OpenGuardianGroupDialog$2 ajc$this, View v, JoinPoint tjp) {
        if (OneClickHelper.getInstance().onClick(v)) {
            ajc$this.this$0.showQaDialog();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
