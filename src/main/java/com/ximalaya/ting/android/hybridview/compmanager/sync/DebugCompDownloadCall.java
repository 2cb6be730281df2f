/*
 * Download task for test packages. For a DebugComponent it deletes the component's root directory,
 * runs the normal download flow without the MD5 check, then posts a toast with the result to the
 * main looper. Other components take the plain CompDownloadCall path.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.DebugComponent;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;

import java.io.File;

public class DebugCompDownloadCall extends CompDownloadCall {

    private static final String debugMessageFormat = "测试包%1$s下载安装%2$s";

    public DebugCompDownloadCall(Component component, CompSynchronizer.SyncListener l, int priority) {
        super(component, l, priority);
    }

    @Override
    protected boolean verifyFile(Component comp, File file) throws Exception {
        if (component instanceof DebugComponent) {
            return true;
        }
        return super.verifyFile(comp, file);
    }

    @Override
    public Boolean call() throws Exception {
        if (component instanceof DebugComponent) {
            FileUtils.deleteFile(new File(component.getComponentRootDir()));
            boolean success = super.call();

            // The toast is posted only after the parent call has reported to its listener and
            // uploaded its log.
            new Handler(Looper.getMainLooper())
                    .post(new DebugToastNotifier(this, success));

            return success;
        }
        return super.call();
    }
}
