/*
 * Click listener that cancels the SSO quick-login screen. onClick builds a join point and notifies
 * PluginAgent. It then passes a CancelClickClosure to LambdaViewClickAspectJ's around advice. When
 * that closure runs, onCancelClicked sets RESULT_CANCELED on the fragment's activity and finishes
 * it.
 */
package com.ximalaya.ting.android.account.fragment.sso;

import android.app.Activity;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    // Join point of the woven onClick execution
    private static JoinPoint.StaticPart staticPart;

    final SsoQuickLoginFragment fragment;

    static {
        initStaticPart();
    }

    CancelClickListener(SsoQuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SsoQuickLoginFragment.java", CancelClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.sso.SsoQuickLoginFragment$3",
                "android.view.View", "v", "", "void"), 169);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            // The click body runs through the around-advice closure
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order must match CancelClickClosure.run, which casts index 0 to the listener, 1
            // to the view and 2 to the join point.
            Object[] state = {this, view, point};
            clickAspect.onClick(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspects is rethrown unwrapped, which a plain onClick could
            // not declare for checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    static final void onCancelClicked(CancelClickListener listener, View view, JoinPoint point) {
        listener.fragment.getActivity().setResult(Activity.RESULT_CANCELED);
        listener.fragment.getActivity().finish();
    }

    /**
     * The cast to T is erased, so a checked Throwable leaves unwrapped; the RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
