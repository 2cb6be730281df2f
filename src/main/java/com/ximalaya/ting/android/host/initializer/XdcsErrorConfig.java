/*
 * Configures XDCS error uploading for the host. It supplies the upload URL from UrlConstants, the
 * shared OkHttp client and a header adder for that URL. Whether to send at all is decided from
 * three BaseCall switches.
 */
package com.ximalaya.ting.android.host.initializer;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.xdcs.upload.IAddOkHttpHeader;
import com.ximalaya.ting.android.xdcs.upload.IXDCSErrorConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import okhttp3.OkHttpClient;

final class XdcsErrorConfig implements IXDCSErrorConfig {

    @Override
    public String getXDCSErrorUploadUrl() {
        return UrlConstants.getInstanse().getPostErrorInfo();
    }

    @Override
    public boolean shouldSendErrorToServer() {
        // All three switches must be true for errors to be sent; each value is logged so it is
        // visible which one blocked sending.
        boolean flag = BaseCall.isEnableAllLogSwitch && BaseCall.isEnableXdcsBusiness && BaseCall.isEnableXdcsCollect;
        XmLogger2.debug("xm_conch", "shouldSendErrorToServer BaseCall.isEnableAllLogSwitch " + BaseCall.isEnableAllLogSwitch);
        XmLogger2.debug("xm_conch", "shouldSendErrorToServer BaseCall.isEnableXdcsBusiness " + BaseCall.isEnableXdcsBusiness);
        XmLogger2.debug("xm_conch", "shouldSendErrorToServer BaseCall.isEnableXdcsCollect " + BaseCall.isEnableXdcsCollect);

        return flag;
    }

    @Override
    public IAddOkHttpHeader getAddOkHttpHeader() {

        // Returns a new adder on every call.
        return new XdcsHeaderAdder(this);
    }

    @Override
    public OkHttpClient getOkHttpClient() {

        return BaseCall.getInstanse().getOkHttpClient();
    }
}
