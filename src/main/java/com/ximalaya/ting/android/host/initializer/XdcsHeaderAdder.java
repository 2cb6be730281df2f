/*
 * Adds the app's common request headers to XDCS upload requests, computed for the error-upload
 * URL.
 */
package com.ximalaya.ting.android.host.initializer;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.xdcs.upload.IAddOkHttpHeader;

import okhttp3.Request;

class XdcsHeaderAdder implements IAddOkHttpHeader {

    final XdcsErrorConfig owner;

    XdcsHeaderAdder(XdcsErrorConfig owner) {

        this.owner = owner;
    }

    @Override
    public void addHeaders(Request.Builder builder) {
        try {
            // Any exception is printed and swallowed, so a header failure never propagates to the
            // uploader.
            CommonRequestM.getInstanse().addHeader(builder, null,
                    UrlConstants.getInstanse().getPostErrorInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
