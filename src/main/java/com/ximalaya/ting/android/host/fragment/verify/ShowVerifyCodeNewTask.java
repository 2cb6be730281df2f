/*
 * Shows VerifyCodeDialogFragmentNew when a request needs a captcha check, and keeps what the
 * dialog's listener needs to resend that request. run() reads checkUUID and checkCodeUrl from
 * checkParams. It creates the shared static dialog instance only when none exists, wiring it to a
 * VerifyCodeButtonListenerNew bound to this task. It then shows the dialog through the activity's
 * support fragment manager. run() does not read the request fields itself; the button listener
 * does, and the body sits between CPU-monitor hooks with failures printed and remote-logged, not
 * thrown.
 */
package com.ximalaya.ting.android.host.fragment.verify;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorTracer;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.RemoteLogHelper;

import java.util.Map;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

class ShowVerifyCodeNewTask implements Runnable {
    private static JoinPoint.StaticPart printStackTracePoint = null;
    private static JoinPoint.StaticPart runExecutionPoint = null;
    final IDataCallBack callBack;
    /**
     * Must contain checkCodeUrl; checkUUID is read with optString, so a missing one does not
     * throw.
     */
    final JSONObject checkParams;
    final FragmentActivity fragmentActivity;
    final VerifyCodeDialogFragmentNew fragment;
    /**
     * Copied into the resent request's parameters first, so checkCode and checkUUID override keys
     * of the same name.
     */
    final Map extraParams;
    final boolean usePost;
    /**
     * When usePost is set and this is non-empty, it is sent as the raw POST body instead of the
     * parameter map.
     */
    final String postBody;
    final String requestUrl;
    /**
     * Passed with the resent request to CommonRequestM.
     */
    final CommonRequestM.IRequestCallBack requestCallBack;

    static {
        initJoinPoints();
    }

    ShowVerifyCodeNewTask(VerifyCodeDialogFragmentNew verifyCodeDialogFragmentNew, JSONObject jSONObject, IDataCallBack iDataCallBack, Map map, boolean z, String str, String str2, CommonRequestM.IRequestCallBack iRequestCallBack, FragmentActivity fragmentActivity2) {
        this.fragment = verifyCodeDialogFragmentNew;
        this.checkParams = jSONObject;
        this.callBack = iDataCallBack;
        this.extraParams = map;
        this.usePost = z;
        this.postBody = str;
        this.requestUrl = str2;
        this.requestCallBack = iRequestCallBack;
        this.fragmentActivity = fragmentActivity2;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VerifyCodeDialogFragmentNew.java", ShowVerifyCodeNewTask.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 338);
        runExecutionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.fragment.verify.VerifyCodeDialogFragmentNew$6", "", "", "", "void"), 253);
    }

    @Override // java.lang.Runnable
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runExecutionPoint, this, this);
        try {
            CpuMonitorTracer.getInstance().beforeRun(joinPoint);
            try {
                String optString = this.checkParams.optString("checkUUID");
                // An existing instance is reused as is, keeping the listener, URL and checkUUID of
                // the task that created it; this task's checkCodeUrl reaches it only through
                // showDialog.
                if (VerifyCodeDialogFragmentNew.instance == null) {
                    VerifyCodeDialogFragmentNew.instance = new VerifyCodeDialogFragmentNew("from_other", this.checkParams.getString("checkCodeUrl"), new VerifyCodeButtonListenerNew(this, optString));
                }
                VerifyCodeDialogFragmentNew.instance.showDialog(this.fragmentActivity.getSupportFragmentManager(), "from_register", this.checkParams.getString("checkCodeUrl"));
            } catch (Exception e) {
                JoinPoint errorPoint = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    RemoteLogHelper.getInstance().afterPrintStackTrace(errorPoint);
                }
            }
        } finally {
            // afterRun sits in the outer finally, so it pairs with beforeRun even when the body
            // throws.
            CpuMonitorTracer.getInstance().afterRun(joinPoint);
        }
    }
}
