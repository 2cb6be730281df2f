/*
 * Receives the result of a balance request and stores the combined diamond and noble diamond
 * amount in the owning fragment's xiDiamondBalance field, which GiftSendConfirm later uses to work
 * out how much to recharge.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DiamondBalanceCallback implements IDataCallBack<XiBeanAndXiDiamond>{

    final PenguinFullScreenWebViewDialogFragment fragment;

    DiamondBalanceCallback(PenguinFullScreenWebViewDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable XiBeanAndXiDiamond xiBeanAndXiDiamond) {
        // A null result leaves the previously stored balance untouched, and onError below leaves
        // it untouched as well.
        if (xiBeanAndXiDiamond != null) {
            fragment.xiDiamondBalance = xiBeanAndXiDiamond.xiDiamondAndNobleXiDiamondAmount;
        }
    }

    @Override
    public void onError(int i, String s) {
    }
}
