/*
 * Filter that treats a view as a selection: a view carrying an Integer meta id tag and a
 * ViewTraceData tag opens the day or range detail page, depending on the page's rangeMode.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;
import android.widget.Toast;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

class ViewSelectClickHandler implements ViewFilter {
    final HotViewSettingBarFloatPage page;

    ViewSelectClickHandler(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public boolean accept(View view) {
        Object metaIdObj = view.getTag(R.id.point_trace_record_view_meta_id);
        Object dataObj = view.getTag(R.id.point_trace_record_view_id_back);
        // Both tags must be present with those exact types; if either is missing or wrong, a toast
        // asks the user to pick another view.
        if (!(metaIdObj instanceof Integer) || !(dataObj instanceof ViewUtils.ViewTraceData)) {
            Toast.makeText(view.getContext(), "选择的view没有被埋点，请重新选择！", Toast.LENGTH_LONG).show();
            return false;
        }
        if (page.rangeMode) {
            page.openRangeDetailPage((Integer) metaIdObj, (ViewUtils.ViewTraceData) dataObj);
        } else {
            page.openDayDetailPage((Integer) metaIdObj, (ViewUtils.ViewTraceData) dataObj);
        }
        // Returns false in every case, whether the toast was shown or a detail page opened.
        return false;
    }
}
