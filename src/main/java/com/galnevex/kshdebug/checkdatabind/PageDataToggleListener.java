/*
 * Shows or hides the page-data panel of a ViewDataBindFloatPage on each click. It first reports
 * the click to the trace plugin's aspect, using a join point built from a static part that the
 * static initializer prepares once. It then flips the container between VISIBLE and GONE and swaps
 * the check label's left drawable to match. It uses the page's package-visible views directly, so
 * the page must have bound them before any click.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageDataToggleListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ViewDataBindFloatPage page;

    static {
        initJoinPoints();
    }

    PageDataToggleListener(ViewDataBindFloatPage page) {
        this.page = page;
    }

    // 页面数据区域 展开/收起切换
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        PluginAgent.aspectOf().onClick(joinPoint);
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is expanded.
        if (page.pageDataContainer.getVisibility() == View.VISIBLE) {
            page.pageDataContainer.setVisibility(View.GONE);
            page.checkDataView.setCompoundDrawablesWithIntrinsicBounds(page.getContext().getResources().getDrawable(R.drawable.trace_up_icon), null, null, null);
        } else {
            page.pageDataContainer.setVisibility(View.VISIBLE);
            page.checkDataView.setCompoundDrawablesWithIntrinsicBounds(page.getContext().getResources().getDrawable(R.drawable.trace_down_icon), null, null, null);
        }
    }
    private static void initJoinPoints() {
        Factory $factory = new Factory("ViewDataBindFloatPage.java", PageDataToggleListener.class);
        clickJoinPoint = $factory.makeSJP("method-execution", $factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkdatabind.ViewDataBindFloatPage$3",
                "android.view.View", "view", "", "void"), 106);
    }
}
