/*
 * Carries an upload error code and message to the presenter's view as a Runnable, so the report
 * can be posted to the main thread. Each run is wrapped in CpuAspect before and after hooks, using
 * a join point built from a static part that is prepared once when the class loads.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class AnalyzeErrorNotifier implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceUploadAndAnalyzePresenter.java", AnalyzeErrorNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceUploadAndAnalyzePresenter$1$1", "", "", "", "void"), 77);
    }

    final int errorCode;
    final String message;
    final UploadResultListener presenter;

    AnalyzeErrorNotifier(UploadResultListener presenter, int errorCode, String message) {
        this.presenter = presenter;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
	    // Because afterRun sits in finally, it fires even when the view callback throws, so every
	    // beforeRun has a matching afterRun.
	    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
	    try {
    	    CpuAspect.getInstance().beforeRun(joinPoint);
            // Reaches the view through the upload listener, which holds the presenter that started
            // the upload.
            presenter.presenter.view.onAnalyzeError(errorCode, message);
	    } finally {
	        CpuAspect.getInstance().afterRun(joinPoint);
	    }
    }
}
