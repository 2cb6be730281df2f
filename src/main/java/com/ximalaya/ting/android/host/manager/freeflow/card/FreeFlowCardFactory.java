/*
 * Picks the free-data card for the device's operator, returning null for a null context or for any
 * operator type other than 1.
 */
package com.ximalaya.ting.android.host.manager.freeflow.card;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmutil.NetworkType;

public class FreeFlowCardFactory {

    @Nullable
    public FreeFlowCard createCard(Context context){
        if(context == null){
            return null;
        }
        // 只有运营商类型 1 有免流卡
        if(NetworkType.getOperatorType(context) == 1){
            return new NetworkFreeFlowCard();
        }

        return null;
    }
}
