/*
 * Converts the bean and diamond balance response into a XiBeanAndXiDiamond via its parse method,
 * letting parse exceptions propagate.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;

final class XiBeanAndXiDiamondCallback implements CommonRequestM.IRequestCallBack<XiBeanAndXiDiamond> {
    @Override
    public XiBeanAndXiDiamond success(String t) throws Exception {
        return XiBeanAndXiDiamond.parse(t);
    }
}
