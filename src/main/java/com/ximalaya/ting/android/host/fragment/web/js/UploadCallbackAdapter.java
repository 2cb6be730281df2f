/*
 * Receives upload events on the uploading thread and logs them. It then hands each event to the UI
 * thread as a small task that works on the owner's shared progress dialog.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger;

class UploadCallbackAdapter implements IUploadCallBack {

    final UploadVoiceTask owner;
    UploadCallbackAdapter(UploadVoiceTask owner){
        this.owner = owner;

    }
    @Override
    public void onError(int i, String s) {
        XmLogger.i("upload","onError:"+ i + ":" + s);

        owner.owner.runOnUiThread(new UploadDismissTask(this));

    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        XmLogger.i("upload","onProgress:" + currentSize + "/" + totalSize);
        // The percentage uses double math and then truncates: 512 of 2048 bytes gives 25.0, stored
        // as 25, while 0 of 0 gives NaN, which casts to 0.
        owner.owner.uploadProgress = (int) ((double) currentSize / totalSize * 100.0);

        XmLogger.i("upload","mUploadPercent:"+ owner.owner.uploadProgress);
        owner.owner.runOnUiThread(new UploadProgressUpdateTask(this));

    }

    @Override
    public void onSuccess() {
        XmLogger.i("upload","onSuccess");
        owner.owner.runOnUiThread(new UploadFinishTask(this));

    }
}
