/*
 * Parses a non-empty trade-record response into a DealRecordPage with the diamond-deal parser. An
 * empty or null response yields null, so callers must handle a missing page.
 */
package com.ximalaya.ting.android.host.common.pay;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class AccountRecordCallBack implements CommonRequestM.IRequestCallBack<DealRecord.DealRecordPage> {
    @Override
    public DealRecord.DealRecordPage success(String response) {
        if (!TextUtils.isEmpty(response)) {
            return DealRecord.DealRecordPage.parseDiamondDealPage(response);
        }
        return null;
    }
}
