/*
 * Handles the privacy dialog's agree button. onClick builds a join point, reports it to
 * PluginAgent, and hands the work to LambdaViewClickAspectJ as a ClickAgreeClosure, whose run
 * calls onAgreeClicked. onAgreeClicked dismisses the dialog, runs application and statistics
 * initialisation, asks the free-flow service to refresh, saves the agreement flags and version
 * name to shared preferences, reports the agreement to the server and finally notifies the
 * dialog's listener. The static joinPoint is filled once by the static initializer before any
 * click can happen.
 */
package com.ximalaya.ting.android.host.privacy;

import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.util.common.OaidUtil;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyPolicyDialogFragment fragment;

    AgreeClickListener(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The state array must keep the order listener, view, join point, because
            // ClickAgreeClosure.run casts its entries by those indexes.
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickAgreeClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow lets a checked Throwable from the aspect calls leave onClick unwrapped,
            // which onClick's signature would not otherwise allow.
            throw sneakyThrow(throwable);
        }
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PrivacyPolicyDialogFragment.java", AgreeClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.privacy.PrivacyPolicyDialogFragment$2", "android.view.View", "v", "", "void"), 138);
    }

    /**
     * Shared static part for every click on this listener; initJoinPoint assigns it inside the
     * static block.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    /**
     * Only the listener's fragment is used; the view and join point arguments are passed through
     * from the closure state.
     */
    static final void onAgreeClicked(AgreeClickListener agreeClickListener, View view, JoinPoint joinPoint) {
        agreeClickListener.fragment.dismiss();
        // Application init and statistics setup run inside the click handler, before any
        // preference flag is written.
        MainApplication.getInstance().init();
        MainApplication.getInstance().applicationManager.initStatistics();
        IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
        if (freeFlowService != null) {
            // Skipped when FreeFlowServiceUtil returns no service.
            freeFlowService.requestFreeFlowInfoAndSetProxy(true, 0);
        }
        // Persists the agreement flag, the current version name and the disabled flag under fixed
        // keys; any code that reads them must use the same key strings.
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean("key_privacy_policy_agreed_new", true);
        String vn = SerialInfo.getVersionName(BaseApplication.getMyApplicationContext());
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("privacy_policy_last_version", vn);
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean("privacy_policy_disabled", true);
        // The server report's outcome is only logged by PolicyUploadCallback, so a failed upload
        // leaves the local flags set.
        agreeClickListener.fragment.reportAgreement();
        OaidUtil.loadOaid(BaseApplication.getMyApplicationContext(),false);

        //点击同意回调
        if (agreeClickListener.fragment.listener != null) {
            // listener comes from newInstance and may be null, hence the check before onAgreed.
            agreeClickListener.fragment.listener.onAgreed();
        }
    }

    /** Rethrows checked exceptions coming from the aspect calls without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
