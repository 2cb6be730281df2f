/*
 * Gives the risk-verification tool the current user, device and cookie: the user id when logged in
 * and -1 otherwise, the device token for the stored context, and the H5 cookie from
 * CommonRequestM.
 */
package com.ximalaya.ting.android.host.initializer;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.tool.risk.RiskVerifyConfig;

final class RiskDeviceClientProxy implements RiskVerifyConfig.IDeviceClientProxy {

    final Context context;

    RiskDeviceClientProxy(Context context) {

        this.context = context;
    }
    @Override
    public long getUserId() {
        return UserInfoMannage.hasLogined() ? UserInfoMannage.getUid() : -1;
    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceToken(context);
    }

    @Override
    public String getCookie(String nativeHeader) {
        // The cookie comes from the H5 cookie lookup whatever nativeHeader holds; a
        // XimalayaException yields an empty string.
        String cookie = "";
        try {
            cookie = CommonRequestM.getInstanse().getCookieForH5();
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
        return cookie;
    }
}
