/*
 * Adapts a network callback for a page of deal records to LiveDiamondRecordFragment. Each success
 * is tagged with the record type fixed at construction, so one fragment can receive pages for more
 * than one record type; errors are forwarded without the type.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LiveDiamondRecordCallback implements IDataCallBack<DealRecord.DealRecordPage> {

    final LiveDiamondRecordFragment fragment;
    final int recordType;

    LiveDiamondRecordCallback(LiveDiamondRecordFragment fragment, int recordType) {
        this.fragment = fragment;
        this.recordType = recordType;
    }

    @Override
    public void onSuccess(@Nullable DealRecord.DealRecordPage object) {
        fragment.onSuccess(recordType, object);
    }

    @Override
    public void onError(int code, String message) {
        fragment.onError(code, message);
    }
}
