/*
 * Subclasses TypeToken so the generic List<XiDiamond> type survives erasure and getType can pass
 * it to Gson.
 */
package com.ximalaya.ting.android.host.common.pay;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.common.pay.model.XiDiamond;

import java.util.List;

class XiDiamondListTypeToken extends TypeToken<List<XiDiamond>> {
    final XiDiamondListCallBack callBack;

    XiDiamondListTypeToken(XiDiamondListCallBack callBack) {
        this.callBack = callBack;
    }
}
