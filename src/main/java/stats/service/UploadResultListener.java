/*
 * Deletes the uploaded file only when code is 200 and result is 0; otherwise the file stays in the
 * list, so a later peek can offer it again.
 */
package stats.service;

import android.util.Log;

import java.io.File;

class UploadResultListener implements StatisticsService.UploadCallback {

    final UploadThread uploadThread;
    final File file;

    UploadResultListener(UploadThread uploadThread, File file) {
        this.uploadThread = uploadThread;
        this.file = file;
    }

    @Override
    public void onResult(int code, int result) {
        // delete file
        if (code == 200 && result == 0) {
            uploadThread.service.store.deleteFile(file);
        } else {
            Log.i("statistics", "upload failed with " + code);
        }
    }
}
