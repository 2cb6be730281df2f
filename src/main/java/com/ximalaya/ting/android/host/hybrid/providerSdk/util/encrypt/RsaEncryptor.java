/*
 * Passes non-empty input to EncryptUtil's hashAlt for the application context and returns its
 * result; null or empty input yields "" without that call.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import android.text.TextUtils;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;

final class RsaEncryptor implements EncryptDataManager.IEncryptString {
    @Override
    public String encryptString(String source) {
        String md5 = "";
        if(!TextUtils.isEmpty(source)) {
            md5 = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).hashAlt(source);
        }
        return md5;
    }
}
