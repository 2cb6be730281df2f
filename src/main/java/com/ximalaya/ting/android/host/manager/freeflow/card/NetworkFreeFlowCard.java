package com.ximalaya.ting.android.host.manager.freeflow.card;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * China Unicom's free-data card: known from what was found before for this SIM and address; a
 * card the app has not seen counts as no free-data card (the app cannot ask Unicom).
 */
public class NetworkFreeFlowCard extends FreeFlowCard {
    private static final int KING_TYPE_UNICOM = 1;

    @Override
    public void checkFreeFlow(Context context, IDataCallBack<Boolean> callBack) {
        if (callBack == null) {
            return;
        }
        CheckResult2 result = checkFlowState(context, KING_TYPE_UNICOM);
        callBack.onSuccess(result.code == 1);
    }
}
