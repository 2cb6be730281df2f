/*
 * Passes each XLog environment change on to UploadFailStrategy, so upload-failure handling uses
 * the same environment value.
 */
package com.ximalaya.ting.android.host.initializer;

import com.ximalaya.ting.android.xmlogmanager.uploadlog.UploadFailStrategy;
import com.ximalaya.ting.android.xmtrace.IXLogEnvChangedListener;

final class XLogEnvListener implements IXLogEnvChangedListener {

    @Override
    public void onXLogEnvChanged(int env) {
        UploadFailStrategy.setEnvironment(env);
    }
}
