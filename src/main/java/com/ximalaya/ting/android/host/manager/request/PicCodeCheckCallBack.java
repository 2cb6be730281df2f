/*
 * Continues the picture-code flow after a token request. A non-empty token leads to fetching and
 * verifying the code image. An error or an empty token restarts with doGetUploadToken, using the
 * stored params and callback.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

final class PicCodeCheckCallBack implements IDataCallBack<String> {
    final IDataCallBack callBack;
    final Map params;

    PicCodeCheckCallBack(IDataCallBack iDataCallBack, Map map) {
        this.callBack = iDataCallBack;
        this.params = map;
    }

    @Override
    public void onError(int i, String str) {
        // The error message is shown to the user before the token is requested again.
        CustomToast.showFailToast(str);
        CommonRequestM.doGetUploadToken(this.params, this.callBack);
    }

    @Override
    public void onSuccess(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            Map hashMap = new HashMap();
            hashMap.put("token", str);
            // The image address is the code URL plus the token plus ".jpg", so token "ab12" ends
            // in "ab12.jpg"; the verify call gets only the token as its parameter.
            CommonRequestM.getAndVerifyPicCode(UrlConstants.getInstanse().getPicIdentifyCodeVerifyUrl(), UrlConstants.getInstanse().getPicIdentifyCodeUrl() + str + ".jpg", hashMap, this.callBack);
            return;
        }
        CommonRequestM.doGetUploadToken(this.params, this.callBack);
    }
}
