/*
 * Loads the cash record list: builds a request for one page of 20 records for the current user,
 * signs it, and routes the reply to the base class through CashRecordCallback.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import com.ximalaya.ting.android.host.common.pay.PayRequests;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.EncryptHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveCashRecordFragment extends LiveBaseRecordFragment {

  @Override
  protected void loadPage(int page) {
    Map<String, String> map = new HashMap<>();
    map.put("domain", "1");
    map.put("pageSize", String.valueOf(20));
    map.put("pageNum", String.valueOf(page));
    map.put("userId", String.valueOf(UserInfoMannage.getUid()));
    // The signature is computed over the parameters put so far and added afterwards, so it is not
    // part of its own input. Any parameter put after this line would not be covered by it.
    String signature = EncryptHelper.signParamsAlt(map);
    map.put("signature", signature);
    PayRequests.getAccountRecords(map, new CashRecordCallback(this, page));
  }

  @Override
  protected String getPageLogicName() {
    return "LiveCashRecordFragment";
  }
}
