/*
 * Filter active while TraceMenus' view check is on. A traceable view or item is selected through
 * TraceMenus.selectView and gets false; any other view gets true.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

final class MenuViewFilter implements ViewFilter {
    @Override
    public boolean accept(View view) {
        if (ViewUtils.isTraceableView(view) || ViewUtils.isTraceableItem(view)) {
            TraceMenus.selectView(view);
            return false;
        }
        return true;
    }
}
