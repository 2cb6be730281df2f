/*
 * Passes the whole response string to PackageInfo.parse, so all parsing and error handling for
 * package info live there.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;

final class PackageInfoCallback implements CommonRequestM.IRequestCallBack<PackageInfo>{
    @Override
    public PackageInfo success(String responseJson) {
        return PackageInfo.parse(responseJson);
    }
}
