/*
 * Reads the cached record-text JSON from shared preferences and parses its data field into a
 * VoiceRecordTxtList. It then hands the result, which may be null, to TxtListApplyTask through
 * runOrPostToMain. Reading and parsing run on whatever thread runs this task, and only the apply
 * step touches presenter state. Parse failures are printed through a LogAspect hook, and run
 * itself is wrapped in CpuAspect hooks.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.sea.model.VoiceRecordTxtList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

class CachedTxtLoader implements Runnable {

    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart runPart = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceRecordPresenter.java", CachedTxtLoader.class);
        printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 292);
        runPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordPresenter$5", "", "", "", "void"), 287);
    }

    final VoiceRecordPresenter presenter;

    CachedTxtLoader(VoiceRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
	    JoinPoint joinPoint = Factory.makeJP(runPart, this, this);
	    try {
    	    CpuAspect.getInstance().beforeRun(joinPoint);
            // Text that is not a valid JSON object makes the constructor below throw, which leaves
            // txtListJsonObj null.
            String cachedTxtListJson = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("conch_record_text");
            JSONObject txtListJsonObj = null;
            try {
                txtListJsonObj = new JSONObject(cachedTxtListJson);
            } catch (JSONException e) {
                // Parse errors are only logged; control falls through with a null object.
                JoinPoint exceptionJoinPoint = Factory.makeJP(printStackTracePart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // Because afterPrintStackTrace sits in finally, the log hook fires even if
                    // printing fails.
                    LogAspect.getInstance().afterPrintStackTrace(exceptionJoinPoint);
                }
            }

            VoiceRecordTxtList list = null;
            if (txtListJsonObj != null) {
                // A missing data key, like a parse failure, leaves list null, and TxtListApplyTask
                // then installs its default text.
                if (txtListJsonObj.has("data")) {
                    // optString returns the data value as text, so Gson parses that nested JSON a
                    // second time into the list type.
                    list = new Gson().fromJson(txtListJsonObj.optString("data"), VoiceRecordTxtList.class);
                }
            }

            // The list is applied on the main thread, where the static cache on
            // VoiceRecordPresenter is written.
            ThreadUtil.runOrPostToMain(new TxtListApplyTask(this, list));
	    } finally {
	        CpuAspect.getInstance().afterRun(joinPoint);
	    }
    }
}
