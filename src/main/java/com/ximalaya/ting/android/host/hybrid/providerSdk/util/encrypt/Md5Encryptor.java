/*
 * Returns the hex MD5 digest of the input, or "" for null or empty input, which is not hashed.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.util.DigestUtils;

final class Md5Encryptor implements EncryptDataManager.IEncryptString {

    @Override
    public String encryptString(String source) {
        String md5 = "";
        if(!TextUtils.isEmpty(source)) {
            md5 = DigestUtils.md5Hex(source);
        }
        return md5;
    }
}
