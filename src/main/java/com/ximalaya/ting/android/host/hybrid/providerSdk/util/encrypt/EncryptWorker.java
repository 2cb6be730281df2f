/*
 * Wraps one string encryptor and runs the encryption of a whole map off the caller's thread
 * through ThreadPoolHelper.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

public class EncryptWorker implements EncryptDataManager.IEncryptWorker {
    EncryptDataManager.IEncryptString encryptor;

    public EncryptWorker(EncryptDataManager.IEncryptString encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public void encryptData(final Map<String, String> dataMap, final IDataCallBack<Map<String, String>> callBack) {
        // A null encryptor fails at once on the calling thread, and no task is scheduled.
        if (encryptor == null) {
            callBack.onError(-1, "not find encrypt method");
            return;
        }

        ThreadPoolHelper.execute(new EncryptTask(this, dataMap, callBack));
    }
}
