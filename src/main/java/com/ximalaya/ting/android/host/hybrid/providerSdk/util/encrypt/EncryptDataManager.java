/*
 * Defines the contracts for encrypting one string and for encrypting a map, and maps a type name
 * to a worker.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

public class EncryptDataManager {
    //加密字符串的接口
    public interface IEncryptString {
        String encryptString(String source);
    }

    //加密工人的接口
    public interface IEncryptWorker {
        void encryptData(Map<String, String> dataMap, IDataCallBack<Map<String, String>> callBack);
    }

    /**
     * Matching ignores case, so "MD5" and "md5" select the same encryptor; each call builds a new
     * worker, and any other type returns null.
     */
    public static IEncryptWorker getWorker(String type) {
        if ("md5".equalsIgnoreCase(type)) {
            return new EncryptWorker(new Md5Encryptor());
        } else if ("sha1".equalsIgnoreCase(type)) {
            return new EncryptWorker(new Sha1Encryptor());
        } else if ("rsa".equalsIgnoreCase(type)) {
            return new EncryptWorker(new RsaEncryptor());
        }
        return null;
    }
}
