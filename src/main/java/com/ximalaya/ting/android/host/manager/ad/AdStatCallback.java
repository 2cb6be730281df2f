/*
 * Report callback that, on failure, copies the whole batch of collect records into AdManager's
 * pending-failure map when that map exists. Success does nothing.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

class AdStatCallback implements IDataCallBack{

    final Map records;
    final AdReportTask outer;
    AdStatCallback(AdReportTask outer, Map records) {
        this.outer = outer;
        this.records = records;
    }

    @Override
    public void onError(int code, String message) {
        //上报失败时缓存记录
        if (AdManager.noSuccessRecords != null) {
            AdManager.noSuccessRecords.putAll(records);
        }
    }

    @Override
    public void onSuccess(Object o) {

    }

}
