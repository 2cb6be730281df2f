/*
 * Forwards the result of one account-record request back to its LiveCashRecordFragment, and tags a
 * success with the page number that request asked for.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord.DealRecordPage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CashRecordCallback implements IDataCallBack<DealRecordPage> {

  final LiveCashRecordFragment fragment;
  final int page;

  CashRecordCallback(LiveCashRecordFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }

  @Override
  public void onSuccess(@Nullable DealRecordPage object) {
    fragment.onSuccess(page, object);
  }

  @Override
  public void onError(int code, String message) {
    // The error path carries no page number, so the fragment uses its own requestPage to decide
    // which spinner to stop.
    fragment.onError(code, message);
  }
}
