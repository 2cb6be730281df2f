/*
 * Handles the report screen's submit click. onClick makes an AspectJ JoinPoint from a static part
 * built once at class load, gives it to PluginAgent, then wraps the real work in a
 * ReportClickClosure for LambdaViewClickAspectJ, which leads to checkAndSubmit. checkAndSubmit
 * checks the fragment's chosen reason and typed text, then either shows a fail toast or calls
 * submitReport.
 */
package com.ximalaya.ting.android.main.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReportFragmentClickListener implements View.OnClickListener {
    /**
     * Set by initJoinPoints in the static block, so it is ready before any onClick builds a
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final ReportFragment fragment;

    static {
        initJoinPoints();
    }

    ReportFragmentClickListener(ReportFragment reportFragment) {
        this.fragment = reportFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ReportFragment.java", ReportFragmentClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.ReportFragment$1", "android.view.View", "v", "", "void"), 270);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The array order (listener, view, join point) must match the casts in
            // ReportClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new ReportClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspects leaves onClick unchanged, checked ones included,
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    static final void checkAndSubmit(ReportFragmentClickListener listener, View view, JoinPoint joinPoint) {
        // A reportConfId of -1 means no reason has been picked, so nothing is submitted.
        if (listener.fragment.reportConfId == -1) {
            CustomToast.showFailToast("请选择一项举报理由");
        } else if (TextUtils.equals(listener.fragment.selectedLabel, "其他") && listener.fragment.contentEdit.getText().length() > 100) {
            CustomToast.showFailToast(R.string.main_hint_input_report_most_length);
        } else if (!TextUtils.equals(listener.fragment.selectedLabel, "其他") || !TextUtils.isEmpty(listener.fragment.contentEdit.getText().toString().trim())) {
            listener.fragment.submitReport();
        } else {
            CustomToast.showFailToast(R.string.main_hint_input_report_content);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
