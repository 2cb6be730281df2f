/*
 * Loads the diamond record list: requests one page of 20 records with accounttypeid 1 and hands
 * the reply to LiveDiamondRecordCallback along with the requested page.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.common.pay.PayRequests;

import java.util.Map;

public class LiveDiamondRecordFragment extends LiveBaseRecordFragment {

  @Override
  protected void loadPage(int page) {
    Map<String, String> map = new ArrayMap<>();
    map.put("accounttypeid", String.valueOf(1));
    // Unlike the cash list, these parameters carry no user id and no signature, and they use
    // different key names.
    map.put("pageid", String.valueOf(page));
    map.put("pagesize", "20");
    PayRequests.getAccountRecordsPage(map, new LiveDiamondRecordCallback(this, page));
  }

  @Override
  protected String getPageLogicName() {
    return "LiveDiamondRecordFragment";
  }

}
