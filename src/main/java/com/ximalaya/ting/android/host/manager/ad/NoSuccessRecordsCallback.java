/*
 * Callback for a request carrying a map of records: success does nothing, while an error copies
 * every entry into AdManager.noSuccessRecords, replacing entries with equal keys.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

final class NoSuccessRecordsCallback implements IDataCallBack {

    final Map records;

    @Override
    public void onSuccess(Object obj) {
    }

    NoSuccessRecordsCallback(Map map) {
        this.records = map;
    }

    @Override
    public void onError(int code, String message) {
        AdManager.noSuccessRecords.putAll(this.records);
    }
}
