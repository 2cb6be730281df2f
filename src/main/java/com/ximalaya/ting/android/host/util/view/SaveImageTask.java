/*
 * A background task that writes a bitmap as a JPEG into a directory and reports a boolean result
 * to a callback; the bitmap comes either from a drawable resource id or is passed in directly.
 * doInBackground prepares the directory, obtains the bitmap, writes the file and asks the media
 * scanner to index it. onPostExecute then hands that result to the callback.
 */
package com.ximalaya.ting.android.host.util.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageTask extends MyAsyncTask<Object, Void, Boolean> {
    final String fileName;
    /**
     * Gets the result through onSuccess whether it is true or false; it may be null, in which case
     * the result is dropped.
     */
    final IDataCallBack callback;

    SaveImageTask(String fileName, IDataCallBack callback) {
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null) {
            callback.onSuccess(aBoolean);
        }
    }

    /**
     * params[0]: drawable resource id or Bitmap, params[1]: target directory (optional File).
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        if (params == null) {
            return false;
        }

        if (BaseApplication.getMyApplicationContext() == null) {
            return false;
        }

        Object src = params[0];
        Object dst = params[1];

        File dstFile;
        // A File as the second parameter chooses the directory; any other value falls back to a
        // folder under the shared public Pictures directory.
        if (dst instanceof File) {
            dstFile = (File) dst;
        } else {
            dstFile = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES) + "/ExampleApp");
        }
        if (!dstFile.exists()) {
            dstFile.mkdirs();
        } else if (dstFile.isFile()) {
            dstFile.deleteOnExit();
            dstFile.mkdirs();
        }

        Bitmap bitmap = null;
        // An Integer is decoded as a resource; any other source type leaves bitmap null, so the
        // task returns false.
        if (src instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(BaseApplication.getMyApplicationContext().getResources(), (int) src);
        } else if (src instanceof Bitmap) {
            bitmap = (Bitmap) src;
        }
        if (bitmap == null) {
            return false;
        }

        File imageFile = new File(dstFile,fileName);
        FileOutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(imageFile);
            // Quality 100 keeps JPEG loss minimal, and the data is written as JPEG whatever
            // extension the file name has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            success = true;
            // This is reached only after a successful write; the scan broadcast lets gallery apps
            // see the new file.
            BaseApplication.getMyApplicationContext().sendBroadcast(new
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile
                    .getAbsolutePath())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }
}
