/*
 * Adapts the IXlogCallback held in the helper's config to the ICreateGlobalFactory interface by
 * forwarding each call to it. When no callback is set, canUpload answers false and the other
 * methods return null.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import okhttp3.OkHttpClient;

class GlobalFactoryAdapter implements ICreateGlobalFactory {

    /**
     * The config is read through this helper on every call, so whichever callback is present at
     * call time is used.
     */
    final XmLogHelper helper;

    GlobalFactoryAdapter(XmLogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean canUpload() {
        if (helper.config.getCallback() != null) {
            return helper.config.getCallback().canUpload();
        }
        return false;
    }

    @Override
    public Global createGlobalFactory() throws Exception {
        if (helper.config.getCallback() != null) {
            return helper.config.getCallback().createGlobalFactory();
        }
        return null;
    }

    @Override
    public String getCommEncryptKey() {
        if (helper.config.getCallback() != null) {
            return helper.config.getCallback().getCommEncryptKey();
        }
        return null;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        if (helper.config.getCallback() != null) {
            return helper.config.getCallback().getOkHttpClient();
        }
        return null;
    }
}
