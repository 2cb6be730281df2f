/*
 * Switches the all-results list between subsets of the shared trace-check data when a filter radio
 * button is chosen. A static initializer builds one AspectJ static join-point description. Each
 * callback wraps its arguments in a join point and passes it to the plugin agent advice before it
 * swaps the adapter's items.
 */
package com.galnevex.kshdebug.tracecheck;

import android.widget.RadioGroup;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AllResultFilterListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Built once by the static block below and reused for every join point this listener creates.
     */
    private static JoinPoint.StaticPart tracePoint = null;
    final AllResultFloatView view;

    static {
        initTracePoints();
    }

    AllResultFilterListener(AllResultFloatView view) {
        this.view = view;
    }

    private static void initTracePoints() {
        Factory factory = new Factory("KshCheckTraceAllResult.java", AllResultFilterListener.class);
        // Only the advice reads this signature metadata; the branching in onCheckedChanged does
        // not depend on it.
        tracePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged",
                        "com.galnevex.kshdebug.kit.tracecheck.KshCheckTraceAllResult$2",
                        "android.widget.RadioGroup:int", "radioGroup:i", "", "void"),
                74);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id is boxed because join-point arguments are Objects.
        JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, radioGroup, Conversions.intObject(checkedId));
        PluginAgent.aspectOf().rGOnCheckedChanged(joinPoint);
        // Only the all-items choice recounts, because refreshCounts also refreshes the manager's
        // items before the list is read. An id that matches none of the five buttons leaves the
        // list unchanged.
        if (checkedId == R.id.dk_checker_all_num) {
            view.refreshCounts();
            view.adapter.setItems(TraceCheckDataManager.getInstance().getAllItems());
        } else if (checkedId == R.id.dk_checker_all_invalid) {
            view.adapter.setItems(TraceCheckDataManager.getInstance().getSuspiciousItems());
        } else if (checkedId == R.id.dk_checker_all_err) {
            view.adapter.setItems(TraceCheckDataManager.getInstance().getErrorItems());
        } else if (checkedId == R.id.dk_checker_all_un_check) {
            view.adapter.setItems(TraceCheckDataManager.getInstance().getUnverifiedItems());
        } else if (checkedId == R.id.dk_checker_all_un_track) {
            view.adapter.setItems(TraceCheckDataManager.getInstance().getInvalidTrackItems());
        }
    }
}
