/*
 * Runs one storage measurement for a StorageStateManager on the handler's thread, writing straight
 * into the owner's package-visible fields.
 */
package com.ximalaya.ting.android.personalevent.manager.storagestate;

import android.os.Environment;
import android.util.Log;

import java.io.File;

class StorageUpdateTask implements Runnable {

    final StorageStateManager owner;

    StorageUpdateTask(StorageStateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean externalHasExisted = false;
        long externalStorageFileSize = 0L;
        try {
            externalHasExisted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            // Device totals and the external app directory are measured only when external storage
            // is mounted; otherwise the external size stays 0.
            if (externalHasExisted) {
                owner.updateSpace(Environment.getExternalStorageDirectory().getAbsolutePath());

                owner.storageModel.totalSpace = owner.totalSpaceText;
                owner.storageModel.freeSpace = owner.freeSpaceText;

                Log.i("StorageStateManager", "totalSpace : " + owner.totalSpaceText + " freeSpace : " + owner.freeSpaceText);

                File file = owner.context.getExternalFilesDir(null);
                if (file != null) {
                    // Uses the parent of the app's external files directory, so everything under
                    // the app's external directory is counted, not just its files folder.
                    File externalFile = file.getParentFile();
                    if (externalFile != null) {
                        externalStorageFileSize = owner.getDirectorySize(externalFile);
                    }
                }
            }
            // Likewise, the parent of the internal files directory covers all of the app's private
            // data folders.
            File internalStorage = owner.context.getFilesDir().getParentFile();
            long internalStorageFileSize = owner.getDirectorySize(internalStorage);
            Log.i("StorageStateManager", "internalStorageFileSize " + internalStorageFileSize + " externalStorageFileSize " + externalStorageFileSize);

            // With 2048 internal bytes and no external storage, this yields "internal: 2.00
            // KB;external: 0.00 B".
            owner.xmAppUseSpaceText = "internal:"
                    + owner.formatSize(internalStorageFileSize)
                    + ";" + "external:"
                    + owner.formatSize(externalStorageFileSize);

            owner.storageModel.xmAppUseSpace = owner.xmAppUseSpaceText;

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Cleared even after a failure so startUpdate can post again; fields set before the
            // failure keep their new values.
            owner.running = false;
        }
    }
}
