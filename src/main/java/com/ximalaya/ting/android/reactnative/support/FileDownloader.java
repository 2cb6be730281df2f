/*
 * Downloads a URL with a blocking OkHttp call into a randomly named file under the app's "tmp"
 * file-stream path and returns that file. It returns null for an empty URL or on any failure. The
 * body is copied through a 2 KB buffer. Both streams are closed in finally, and the file is
 * deleted unless the copy completed. Errors are printed and passed to LogAspect rather than
 * thrown, so callers must check for null.
 */
package com.ximalaya.ting.android.reactnative.support;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;

public class FileDownloader {

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart downloadErrorStaticPart;
    private static JoinPoint.StaticPart closeErrorStaticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("Downloader.java", FileDownloader.class);
        downloadErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 51);
        closeErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 69);
    }

    public File download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File temp;
        temp = MainApplication.getInstance().realApplication.getFileStreamPath("tmp");
        Random random = new Random(System.currentTimeMillis());
        // nextInt(61440) yields 0..61439, so x lies in 4096..65535 and its hex name is always four
        // digits, from 1000 to ffff; a leftover file with that name is deleted below.
        int x = random.nextInt(61440) + 4096;
        String tmpName = Integer.toHexString(x);
        temp = new File(temp, tmpName);
        if (temp.exists()) {
            temp.delete();
        }
        // Creates the tmp directory when missing; otherwise opening the FileOutputStream would
        // fail.
        temp.getParentFile().mkdirs();

        InputStream inputStream = null;
        FileOutputStream output = null;
        // The downloaded file is kept only when the whole body was written
        boolean success = false;
        try {
            Request request;
            request = new Request.Builder().url(url)
                    .build();
            // execute blocks the calling thread until the response headers arrive, and the read
            // loop below blocks as well.
            Response response = new OkHttpClient().newCall(request).execute();
            byte[] buffer = new byte[1024 << 1];
            inputStream = response.body().byteStream();
            output = new FileOutputStream(temp);
            for (; ; ) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            success = true;
            return temp;
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(downloadErrorStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(output);
            if (!success) {
                temp.delete();
            }
        }
        return null;
    }

    /**
     * Logs and swallows close errors, so a failure closing the input cannot stop the output from
     * being closed or override the download result.
     */
    private void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                JoinPoint makeJP = Factory.makeJP(closeErrorStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
            }
        }
    }
}
