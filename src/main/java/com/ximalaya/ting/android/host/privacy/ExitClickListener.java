/*
 * Handles the dialog's disagree text. onClick builds a join point, reports it to PluginAgent and
 * passes an ExitClickClosure to LambdaViewClickAspectJ; the closure's run calls exitApp. exitApp
 * kills the app's own process and then calls System.exit(0), so it does not return control to the
 * dialog.
 */
package com.ximalaya.ting.android.host.privacy;

import android.os.Process;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExitClickListener implements View.OnClickListener {
    final PrivacyPolicyDialogFragment fragment;

    ExitClickListener(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            // State order listener, view, join point must match the casts in ExitClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ExitClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from the aspects without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    static final void exitApp(ExitClickListener exitClickListener, View view, JoinPoint joinPoint) {
        //当用户不同意时执行
        Process.killProcess(Process.myPid());
        // Reached only if killProcess returns; it then ends the runtime with status 0.
        System.exit(0);
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PrivacyPolicyDialogFragment.java", ExitClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.privacy.PrivacyPolicyDialogFragment$3", "android.view.View", "v", "", "void"), 166);
    }

    /**
     * Filled once by initJoinPoint in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    /** Rethrows checked exceptions coming from the aspect calls without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
