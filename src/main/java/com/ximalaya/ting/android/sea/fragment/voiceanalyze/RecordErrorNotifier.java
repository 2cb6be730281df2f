/*
 * Reports a recording failure. It shows a toast with the error code and sub-code joined by a dash,
 * then tells the presenter's view that recording has ended. Each run is wrapped in CpuAspect
 * before and after hooks.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.framework.util.CustomToast;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class RecordErrorNotifier implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceRecordPresenter.java", RecordErrorNotifier.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordPresenter$7", "", "", "", "void"), 411);
    }

    final VoiceRecordPresenter presenter;
    final int errorCode;
    final int errorSubCode;

    RecordErrorNotifier(VoiceRecordPresenter presenter, int errorCode, int errorSubCode) {
        this.presenter = presenter;
        this.errorCode = errorCode;
        this.errorSubCode = errorSubCode;
    }

    @Override
    public void run() {
	    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
	    try {
    	    CpuAspect.getInstance().beforeRun(joinPoint);
            // For errorCode 3 and errorSubCode 12, the toast ends in (3-12).
            CustomToast.showToast("录音发生异常，请重试 (" + errorCode + "-" + errorSubCode + ")");
            // The toast is shown first, so it appears even if the view callback throws.
            presenter.view.onRecordTerminal();
	    } finally {
	        CpuAspect.getInstance().afterRun(joinPoint);
	    }
    }
}
