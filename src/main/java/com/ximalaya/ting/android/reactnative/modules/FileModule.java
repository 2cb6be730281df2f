/*
 * Reads a file for React Native code as either text or Base64. readFile turns the path into a URI,
 * opens it through the content resolver and copies it fully into memory before resolving, closing
 * the stream whether or not the copy succeeds. Failures are raised as FileException with
 * Node-style codes such as ENOENT and EISDIR. They end as a promise rejection whose code is the
 * file path itself.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.net.Uri;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@ReactModule(name = FileModule.NAME)
public class FileModule extends ReactContextBaseJavaModule {

    public static final String NAME = "FileManager";

    public FileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }


  /**
   * Checked exception that carries a short error code next to its message; readFile catches it
   * with every other exception and passes it to reject.
   */
  class FileException extends Exception {

    private String errorCode;

    public FileException(String errorCode, String message) {
      super(message);
      this.errorCode = errorCode;
    }

    public String getCode() {
      return this.errorCode;
    }
  }

    private Uri getFileUri(String filepath) throws FileException {
        Uri uri = Uri.parse(filepath);

        // Check URL first
        if (uri.getScheme() == null) {
            File f = new File(filepath);

            if (f.isDirectory()) {
                throw new FileException("EISDIR", "EISDIR: illegal operation on a directory, read '" + filepath + "'");
            }

            uri = Uri.parse("file://" + filepath);
        }

        return uri;
    }

    private InputStream getInputStream(String filepath) throws FileException {
        Uri uri = getFileUri(filepath);
        InputStream stream;

        try {
            stream = getReactApplicationContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            throw new FileException("ENOENT", "ENOENT: no such file or directory, open '" + filepath + "'");
        }

        // A null stream from the resolver is reported the same way as a missing file.
        if (stream == null) {
            throw new FileException("ENOENT", "ENOENT: could not open an input stream for '" + filepath + "'");
        }

        return stream;
    }

    /**
     * Copies 1024 bytes at a time until read returns -1, so an empty stream yields an empty array;
     * the caller still owns and closes inputStream.
     */
    private static byte[] getInputStreamBytes(InputStream inputStream) throws IOException {
        byte[] bytesResult;
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            bytesResult = byteBuffer.toByteArray();
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException ignored) {
            }
        }
        return bytesResult;
    }


    @ReactMethod
    public void readFile(String filepath, boolean encodeBase64, Promise promise) {
        try {
            InputStream inputStream = getInputStream(filepath);
            byte[] bytes;
            try {
                bytes = getInputStreamBytes(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (encodeBase64) {
                promise.resolve(Base64.encodeToString(bytes, Base64.NO_WRAP));
            } else {
                // Decodes with the platform default charset, which is UTF-8 on Android.
                promise.resolve(new String(bytes));
            }

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(filepath, e);
        }
    }
}
