/*
 * App variant that builds the operation tab URL from the Conch home URL instead of the live server
 * host.
 */
package com.ximalaya.ting.android.live.biz.operation.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

public class EntOperationUrlConstantsForApp extends EntOperationUrlConstants {
    @Override
    public String getOperationTabUrl() {
        // Does not use getLamiaBaseUrl, so changes to that base do not reach this URL.
        return ConchUrlConstants.getInstance().getHomeUrl() + "/room/operationtab/v1/list";
    }
}
