/*
 * A single request callback that fans one balance result out to every callback registered in
 * XiBeanDiamondManager. It reads the manager's package-visible list at delivery time, so callbacks
 * added after the request was sent are still notified.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * 喜豆，喜钻请求的统一分发
 */
class XiBeanDiamondDispatcher implements IDataCallBack<XiBeanAndXiDiamond> {
    final XiBeanDiamondManager manager;

    XiBeanDiamondDispatcher(XiBeanDiamondManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(XiBeanAndXiDiamond o) {
        if (manager.callbacks == null) return;
        for (IDataCallBack callBack : manager.callbacks) {
            callBack.onSuccess(o);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (manager.callbacks == null) return;
        for (IDataCallBack callBack : manager.callbacks) {
            callBack.onError(i, s);
        }
        String xdcsMsg = "GetXiBeanAndXiDiamondAmount_FailLog | Type: android | ErrorCode:" + i + " | ErrorMsg: " + s;
        XDCSCollectUtil.statErrorToXDCS("GetXiBeanAndXiDiamondAmount", xdcsMsg);

    }
}
