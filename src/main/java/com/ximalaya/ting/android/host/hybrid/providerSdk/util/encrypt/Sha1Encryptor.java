/*
 * Returns the hex SHA-1 digest of the input, or an empty string for null or empty input, which is
 * never hashed.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.util.DigestUtils;

final class Sha1Encryptor implements EncryptDataManager.IEncryptString{
    @Override
    public String encryptString(String source) {
        String encryptedString = "";
        if(!TextUtils.isEmpty(source)) {
            encryptedString = DigestUtils.sha1Hex(source);
        }
        return encryptedString;
    }
}
