/*
 * Click listener on the trace label of PageDataFloatPage that opens or collapses the trace
 * container and updates the label's left icon to match.
 */
package com.galnevex.kshdebug.kit.checkpagedata;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageTraceToggleListener implements View.OnClickListener {

    /**
     * Created once when the class loads and shared by every instance; per click only the listener
     * and view arguments are added.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final PageDataFloatPage pageView;

    static {
        initJoinPoints();
    }

    PageTraceToggleListener(PageDataFloatPage pageView) {
        this.pageView = pageView;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PageDataFloatPage.java", PageTraceToggleListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkpagedata.PageDataFloatPage$2", "android.view.View", "view", "", "void"), 73);
    }

    @Override
    public void onClick(View v) {

        JoinPoint pointCut = Factory.makeJP(joinPoint, this, this, v);
        PluginAgent.aspectOf().onClick(pointCut);

        // Any state other than VISIBLE is treated as collapsed and becomes VISIBLE; collapsing
        // shows trace_up_icon and expanding shows trace_down_icon, each drawn left of the text at
        // its intrinsic bounds.
        if (pageView.traceContainer.getVisibility() == View.VISIBLE) {
            pageView.traceContainer.setVisibility(View.GONE);
            pageView.traceLabel.setCompoundDrawablesWithIntrinsicBounds(pageView.getContext().getResources().getDrawable(R.drawable.trace_up_icon), null, null, null);
        } else {
            pageView.traceContainer.setVisibility(View.VISIBLE);
            pageView.traceLabel.setCompoundDrawablesWithIntrinsicBounds(pageView.getContext().getResources().getDrawable(R.drawable.trace_down_icon), null, null, null);
        }
    }
}
