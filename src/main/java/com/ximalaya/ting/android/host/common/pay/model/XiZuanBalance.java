/*
 * Whole-number balance: BaseBalance reads the status and this class adds a long amount.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import org.json.JSONObject;

public class XiZuanBalance extends BaseBalance implements NoProguard {
    private long amount;// 数量

    public XiZuanBalance(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            // optLong gives 0 when "amount" is missing or not numeric, the same result as a null
            // object.
            amount = jsonObject.optLong("amount");
        }
    }

    public long getAmount() {
        return amount;
    }
}
