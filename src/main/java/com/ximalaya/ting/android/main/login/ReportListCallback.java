/*
 * Parses the report-menu response into a list of ReportFragment.ReportOption items read from the
 * "data" key.
 */
package com.ximalaya.ting.android.main.login;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.main.fragment.ReportFragment;

import java.util.List;

final class ReportListCallback implements CommonRequestM.IRequestCallBack<List<ReportFragment.ReportOption>> {
    @Override
    public List<ReportFragment.ReportOption> success(String s) throws Exception {
        ListModeBase<ReportFragment.ReportOption> dataSource = new ListModeBase<>(s, ReportFragment.ReportOption.class, "data");
        // Returns null rather than an empty list unless ret is 0 and at least one option was
        // parsed. For example, ret 0 with an empty data array still gives null.
        if (dataSource.getRet() == 0 && dataSource.getList() != null && !dataSource.getList().isEmpty()) {
            return dataSource.getList();
        }
        return null;
    }
}
