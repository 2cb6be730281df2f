/*
 * Shows a short toast on the main looper naming the debug component and whether its download and
 * install succeeded, using the application context from HybridEnv.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.widget.Toast;

import com.ximalaya.ting.android.hybridview.HybridEnv;

class DebugToastNotifier implements Runnable {

    final DebugCompDownloadCall owner;
    final boolean success;

    DebugToastNotifier(DebugCompDownloadCall owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        String message = String.format("测试包%1$s下载安装%2$s",
                owner.component.getComponentId(), (success ? "成功" : "失败"));
        Toast.makeText(HybridEnv.getApplication(),
                message,
                Toast.LENGTH_SHORT).show();
    }
}
