/*
 * Wraps the wallet response in a JSONObject and builds a WalletBalance from it. An empty or
 * malformed body throws rather than returning null.
 */
package com.ximalaya.ting.android.host.common.pay;

import com.ximalaya.ting.android.host.common.pay.model.WalletBalance;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class WalletBalanceCallBack implements CommonRequestM.IRequestCallBack<WalletBalance> {
    @Override
    public WalletBalance success(String response) throws Exception {
        return new WalletBalance(new JSONObject(response));
    }
}
