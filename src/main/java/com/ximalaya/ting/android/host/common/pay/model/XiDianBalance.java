/*
 * Fractional balance: BaseBalance reads the status and this class adds a double amount.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import com.ximalaya.ting.android.host.data.model.NoProguard;

import org.json.JSONObject;

public class XiDianBalance extends BaseBalance implements NoProguard {
    private double amount;// 数量

    public XiDianBalance(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            // optDouble gives NaN when "amount" is missing or not numeric, whereas a null object
            // leaves 0.0.
            amount = jsonObject.optDouble("amount");
        }
    }

    public double getAmount() {
        return amount;
    }

}
