/*
 * Shows the shared verification-code dialog on the current top activity, at most one at a time.
 * The static CommonRequestM.verifyCodeDialogFragment acts as the guard: while it is non-null this
 * runnable does nothing. VerifyCodeButtonListener clears it when the dialog is confirmed or
 * dismissed. The runnable's url is the image shown, and its params, verifyUrl and callBack are
 * read later by the listener.
 */
package com.ximalaya.ting.android.host.manager.request;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

/*package*/ final class ShowVerifyCodeDialogRunnable implements Runnable {

    final String url;
    final IDataCallBack callBack;
    /**
     * Original request parameters; the listener copies them and adds the entered code before
     * calling verifyUrl.
     */
    final Map params;
    final String verifyUrl;

    /*package*/ ShowVerifyCodeDialogRunnable(String url, IDataCallBack iDataCallBack, Map params, String verifyUrl) {
        this.url = url;
        this.callBack = iDataCallBack;
        this.params = params;
        this.verifyUrl = verifyUrl;
    }

    private static JoinPoint.StaticPart pointcut;

    static {
        initPointcut();
    }

    // 初始化 AspectJ 连接点信息
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", ShowVerifyCodeDialogRunnable.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$61", "", "", "", "void"), 2780);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(pointcut, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (CommonRequestM.verifyCodeDialogFragment == null) {
                CommonRequestM.verifyCodeDialogFragment = new VerifyCodeDialogFragment("from_other", this.url, new VerifyCodeButtonListener(this));
                // The top activity must be a FragmentActivity or the cast throws; the static field
                // is already set before showDialog is called.
                CommonRequestM.verifyCodeDialogFragment.showDialog(((FragmentActivity) BaseApplication.getTopActivity()).getSupportFragmentManager(), "from_other", this.url);
            }
        } finally {

            CpuAspect.getInstance().afterRun(joinPoint);

        }
    }
}
