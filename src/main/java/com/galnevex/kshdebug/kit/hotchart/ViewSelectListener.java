/*
 * Receives the view picked through DebugViewHelper and opens its day or range detail page, chosen
 * by the page's rangeMode, using the meta id and trace data stored in the view's tags.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;
import android.widget.Toast;

import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

class ViewSelectListener implements DebugViewHelper.OnViewSelect {
    final HotViewSettingBarFloatPage page;

    ViewSelectListener(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onViewSelect(View view) {
        Object metaIdObj = view.getTag(R.id.point_trace_record_view_meta_id);
        Object dataObj = view.getTag(R.id.point_trace_record_view_id_back);
        // Both tags must be present with those exact types; otherwise a toast asks the user to
        // pick another view and nothing opens.
        if (!(metaIdObj instanceof Integer) || !(dataObj instanceof ViewUtils.ViewTraceData)) {
            Toast.makeText(view.getContext(), "选择的view没有被埋点，请重新选择！", Toast.LENGTH_LONG).show();
            return;
        }
        // rangeMode false opens the day page and true opens the range page, with the same two tag
        // values passed either way.
        if (!page.rangeMode) {
            page.openDayDetailPage((Integer) metaIdObj, (ViewUtils.ViewTraceData) dataObj);
        } else {
            page.openRangeDetailPage((Integer) metaIdObj, (ViewUtils.ViewTraceData) dataObj);
        }
    }
}
