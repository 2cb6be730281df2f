/*
 * Runnable that cancels the manager's upload registered under the given listener, but only while
 * the given item is still one of the upload object's items. The check runs between CpuAspect
 * before and after calls for CPU monitoring.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckUploadItemTask implements Runnable {

    final UploadItem item;
    final IObjectUploadListener listener;
    final IToUploadObject uploadObject;
    final FileBlockUploadManager manager;

    CheckUploadItemTask(FileBlockUploadManager manager, IToUploadObject uploadObject, UploadItem item, IObjectUploadListener listener) {
        this.manager = manager;
        this.uploadObject = uploadObject;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runExecutionPoint, this, this);
        try {
            CpuAspect.getInstance().beforeExecution(point);
            // A null or empty item list means there is nothing to match, so nothing is cancelled.
            if (uploadObject.getUploadItems() != null && uploadObject.getUploadItems().size() > 0) {
                for (UploadItem tempItem : uploadObject.getUploadItems()) {
                    // Compares by reference, so only the very same UploadItem instance matches,
                    // not an equal copy. The first match cancels and ends the scan.
                    if (tempItem == item) {
                        manager.cancelUpload(listener);
                        break;
                    }
                }
            }
        } finally {
            // In a finally block so afterExecution always pairs with beforeExecution, even if
            // cancelUpload throws.
            CpuAspect.getInstance().afterExecution(point);
        }
    }

    /**
     * Static join-point description built once in the static block and reused by every run.
     */
    private static JoinPoint.StaticPart runExecutionPoint;

    static {
        Factory bjf = new Factory("FileBlockUploadManager.java", CheckUploadItemTask.class);
        runExecutionPoint = bjf.makeSJP("method-execution", bjf.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager$3", "", "", "", "void"), 281);
    }
}
