/*
 * Loads report options into the fragment. On success a non-null list replaces the fragment's
 * options and their labels are rebuilt. The option list view is refreshed after both success and
 * error, even when no data arrived; everything is skipped if the fragment can no longer update its
 * UI.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class ReportListCallback implements IDataCallBack<List<ReportFragment.ReportOption>> {
    final ReportFragment fragment;

    ReportListCallback(ReportFragment reportFragment) {
        fragment = reportFragment;
    }

    @Override
    public void onSuccess(List<ReportFragment.ReportOption> list) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (list != null) {
            // The list is cleared before addAll so that repeated loads do not duplicate options.
            fragment.options.clear();
            fragment.options.addAll(list);
            fragment.getOptionLabels();
        }
        fragment.refreshOptionList();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.refreshOptionList();
    }
}
