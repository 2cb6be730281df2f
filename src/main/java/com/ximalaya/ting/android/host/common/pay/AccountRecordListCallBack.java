/*
 * Turns a cash-record response into a DealRecordPage, then strips out the cash records whose
 * description contains the fixed text 喜点. The page handed to the caller therefore excludes them,
 * and an empty response gives null.
 */
package com.ximalaya.ting.android.host.common.pay;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.common.pay.model.record.CashDealRecord;
import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.Iterator;

final class AccountRecordListCallBack implements CommonRequestM.IRequestCallBack<DealRecord.DealRecordPage> {
    @Override
    public DealRecord.DealRecordPage success(String response) {
        DealRecord.DealRecordPage page = null;
        if (!TextUtils.isEmpty(response)) {
            page = DealRecord.DealRecordPage.parseCashRecordPage(response);
        }

        if (page != null && page.size() > 0) {
            Iterator<DealRecord> iterator = page.iterator();
            DealRecord record;
            // Removal goes through the iterator so the scan can continue over the same page.
            // Non-cash records and cash records with a null description are always kept.
            while (iterator.hasNext()) {
                record = iterator.next();
                if (record instanceof CashDealRecord) {
                    CashDealRecord cashRecord = (CashDealRecord) record;
                    if (cashRecord.description != null
                            && cashRecord.description.contains("喜点")) {
                        iterator.remove();
                    }
                }
            }
        }
        return page;
    }
}
