/*
 * Read-only holder for an order response with a return code, an order number and cashier info;
 * @Keep stops shrinking from removing or renaming it.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import androidx.annotation.Keep;

@Keep
public class RechargeXiBeanRnOrder {
    private String cashierInfo;
    private int retCode;
    private String unifiedOrderNo;

    public String getCashierInfo() {
        return cashierInfo;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getUnifiedOrderNo() {
        return unifiedOrderNo;
    }
}
