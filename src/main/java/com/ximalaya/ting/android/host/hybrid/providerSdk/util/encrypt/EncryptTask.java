/*
 * Background job that applies the worker's string encryptor to every value of the input map and
 * reports a new map with the same keys to the callback, from the thread that runs the task.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class EncryptTask implements Runnable {

    final EncryptWorker worker;
    final Map params;
    final IDataCallBack callback;

    EncryptTask(EncryptWorker worker, Map params, IDataCallBack callback) {
        this.worker = worker;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null or empty map is reported as an error, not as an empty success.
        if(params != null && params.size() != 0) {
            Map<String, String> encryptMap = new HashMap<>(params.size());
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for(Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Empty values are not encrypted and stay empty, and a null or empty encryptor
                // result is stored as "", so every key keeps a non-null value.
                if(TextUtils.isEmpty(value)) {
                    value = "";
                } else {
                    String encryptValue = worker.encryptor.encryptString(value);
                    if(TextUtils.isEmpty(encryptValue)) {
                        encryptValue = "";
                    }
                    value = encryptValue;
                }
                encryptMap.put(key, value);
            }
            callback.onSuccess(encryptMap);
        } else {
            callback.onError(-1, "no encrypt data");
        }
    }
}
