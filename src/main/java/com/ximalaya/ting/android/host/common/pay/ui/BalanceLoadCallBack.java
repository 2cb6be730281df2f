/*
 * Fills the recharge fragment's balance display when a wallet balance load finishes. onSuccess
 * stores the XiDian amount in payAmount and writes the combined XiZuan total to balanceText, while
 * onError only shows a toast.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.pay.model.WalletBalance;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BalanceLoadCallBack implements IDataCallBack<WalletBalance> {

    final RechargeDiamondSubFragment fragment;

    BalanceLoadCallBack(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable WalletBalance walletBalance) {
        // Stops on a null result or when the fragment can no longer update its UI, leaving
        // payAmount and balanceText unchanged.
        if (walletBalance == null || !fragment.canUpdateUi()) {
            return;
        }
        if (walletBalance.androidXiDianBalance != null) {
            fragment.payAmount = walletBalance.androidXiDianBalance.getAmount();
        }
        long xiZuanAmount = 0;
        if (walletBalance.androidXiZuanBalance != null) {
            xiZuanAmount = walletBalance.androidXiZuanBalance.getAmount();
        }

        // The noble balance is added only when its statusId is 1 and its amount is positive: 100
        // plain plus 30 noble shows "130", while the same 30 with statusId 2 shows "100".
        if (walletBalance.androidXiZuanNobleBalance != null
            && walletBalance.androidXiZuanNobleBalance.getStatusId() == 1
            && walletBalance.androidXiZuanNobleBalance.getAmount() > 0) {
            xiZuanAmount += walletBalance.androidXiZuanNobleBalance.getAmount();
        }
        fragment.balanceText.setText(String.valueOf(xiZuanAmount));
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showFailToast(s);
    }
}
