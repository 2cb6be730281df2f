/*
 * Adapts EncryptHelper.encryptParamsOptional to the hybrid interceptor's signing interface. The
 * add call passes true and discards the result, while the get call passes false and returns the
 * string. Every downloaded resource is asked to be re-checked.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.hybrid.intercept.ISignatureGenerator;

import java.util.Map;

public class XmSignatureGenerator implements ISignatureGenerator {

    @Override
    public void addSignatureForParams(Map<String, String> netParams) {
        EncryptHelper.encryptParamsOptional(netParams, true);
    }

    @Override
    public String getSignatureForParams(Map<String, String> netParams) {
        return EncryptHelper.encryptParamsOptional(netParams, false);
    }

    @Override
    public boolean isNeedDownloadResSignatureReCheck() {
        return true;
    }
}
