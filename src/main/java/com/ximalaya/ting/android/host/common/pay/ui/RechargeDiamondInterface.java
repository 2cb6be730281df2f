/*
 * Groups the recharge callbacks: payment finished, account balance obtained (account and xiCoin),
 * and a diamond package clicked.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;

public interface RechargeDiamondInterface {
    interface PayListener {
        void onPayFinish();
    }

    interface AccountListener {
        void onObtainAccount(double account, double xiCoin);
    }

    interface DiamondItemClickListener {
        void onItemClick(XiDiamond diamond);
    }

}
