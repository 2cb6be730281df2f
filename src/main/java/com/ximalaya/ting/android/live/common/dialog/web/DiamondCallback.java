/*
 * Receives the viewer's diamond balance and stores it on the shared CommonXmlObjcJsCall, where
 * GiftSendDialogAction later reads it to work out how much must be recharged.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 获取西钻
 */
 class DiamondCallback implements IDataCallBack<XiBeanAndXiDiamond> {
    final CommonXmlObjcJsCall call;

     DiamondCallback(CommonXmlObjcJsCall call) {
        this.call = call;
    }

    @Override
    public void onSuccess(@Nullable XiBeanAndXiDiamond xiBeanAndXiDiamond) {
        // A null result keeps the last stored balance; errors likewise leave it unchanged.
        if (xiBeanAndXiDiamond != null) {
            call.xiDiamondBalance = xiBeanAndXiDiamond.xiDiamondAndNobleXiDiamondAmount;
        }
    }

    @Override
    public void onError(int i, String s) {
        //ignore
    }
}
