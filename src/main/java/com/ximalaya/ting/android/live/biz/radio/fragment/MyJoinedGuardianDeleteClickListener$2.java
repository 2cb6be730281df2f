/*
 * Handles a tap on the cancelling button of the delete-guardian dialog. Each click builds a join
 * point from the static part made at class load, reports it to PluginAgent, and passes a
 * MyJoinedGuardianDeleteClickListener$2$AjcClosure1 holding this listener, the view and the join
 * point to LambdaViewClickAspectJ. The body only dismisses the fragment's current dialog and
 * leaves the list and server state untouched.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyJoinedGuardianDeleteClickListener$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Enclosing popup listener; only its fragment is used here, not the anchor id.
     */
    final MyJoinedGuardianDeleteClickListener this$1;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("MyJoinedGuardianFragment.java", MyJoinedGuardianDeleteClickListener$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.fragment.MyJoinedGuardianFragment$3$2", "android.view.View", "v", "", "void"), 154);
    }

    MyJoinedGuardianDeleteClickListener$2(MyJoinedGuardianDeleteClickListener this$1) {
        this.this$1 = this$1;
    }

    static final  void onClick_aroundBody0(MyJoinedGuardianDeleteClickListener$2 this$2, View v, JoinPoint joinPoint) {
        // Goes through the fragment's null check, so a tap after the dialog field was cleared does
        // nothing.
        this$2.this$1.fragment.dismissDeleteGuardDialog();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new MyJoinedGuardianDeleteClickListener$2$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Keeps the original throwable type, since rethrow throws it unchecked and never
            // returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
