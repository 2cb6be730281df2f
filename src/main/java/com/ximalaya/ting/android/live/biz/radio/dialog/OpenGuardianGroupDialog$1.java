/*
 * Handles taps on the dialog's open button by passing each one through two AspectJ aspects before
 * the real work. onClick builds a join point from the static part prepared once at class load and
 * reports it to the tracing agent. It then gives the click aspect a closure over this listener,
 * the view and that join point. When the aspect runs the closure, onClick_aroundBody0 asks
 * OneClickHelper whether the tap counts and only then calls open() on the enclosing dialog.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenGuardianGroupDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OpenGuardianGroupDialog this$0;

    static {
        ajc$preClinit();
    }

    OpenGuardianGroupDialog$1(OpenGuardianGroupDialog this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OpenGuardianGroupDialog.java", OpenGuardianGroupDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.dialog.OpenGuardianGroupDialog$1",
                        "android.view.View", "v", "", "void"), 92);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint tjp = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(tjp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, tjp};
            clickAspect.onClick(new OpenGuardianGroupDialog$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onClick_aroundBody0(OpenGuardianGroupDialog$1 ajc$this, View v, JoinPoint tjp) {
        // A false answer from OneClickHelper drops the tap, so no open request is started.
        if (OneClickHelper.getInstance().onClick(v)) {
            ajc$this.this$0.open();
        }
    }

    /**
     * Throws the given Throwable unchanged; the generic cast lets checked exceptions from the
     * aspects escape onClick without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
