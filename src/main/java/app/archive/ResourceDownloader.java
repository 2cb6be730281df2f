/*
 * Fetches a resource by URL into a file, reuses local copies when an MD5 is supplied, and reports
 * the outcome through a DownloadCallback tagged with the caller's key. download first checks the
 * expected destination, then a cache file in cacheDir named after the URL's MD5 with a .cpk
 * suffix. Only when neither matches does it send an asynchronous request, whose handler writes the
 * body to that cache file, verifies it and moves it to the expected path. Requests go to the
 * client's thread pool and are tracked in its requestMap under client.requestKey.
 */
package app.archive;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLException;

public class ResourceDownloader {
    public final String cacheDir;
    public final AsyncClient client;

    public ResourceDownloader(String cacheDir) {
        this.cacheDir = cacheDir;
        this.client = new AsyncClient();
        client.setEnableRedirects(true);
        client.setTimeout(10000);
        client.setMaxRetriesAndTimeout(5, 1500);
        client.setMaxConnections(30);
        // The retry exception classes are registered through static calls, so their effect is not
        // tied to this client instance.
        AsyncClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncClient.allowRetryExceptionClass(SSLException.class);
    }

    public void download(@NonNull String key, @NonNull String url, @Nullable String md5, @Nullable String expected, @NonNull DownloadCallback cb) {
        // Without an md5 an existing expected file can never match, so it is deleted and fetched
        // again; a matching checksum succeeds at once on the calling thread.
        if (expected != null) {
            File expectedFile = new File(expected);
            if (expectedFile.exists()) {
                String md5InFile = TextUtils.isEmpty(md5) ? null : Md5Util.md5File(expectedFile);
                if (!TextUtils.isEmpty(md5) && md5.equals(md5InFile)) {
                    cb.onSuccess(key, expected);
                    return;
                } else {
                    FileUtils2.delete(expectedFile);
                }
            }
        }
        // The cache name depends only on the URL, so downloads of the same URL share one file, and
        // a cache file that fails the check stays until a new response overwrites it.
        File dest = new File(cacheDir, Md5Util.md5String(url) + ".cpk");
        if (dest.exists()) {
            String md5InFile = TextUtils.isEmpty(md5) ? null : Md5Util.md5FilePath(dest.getAbsolutePath());
            if (!TextUtils.isEmpty(md5) && md5.equals(md5InFile)) {
                if (expected == null) {
                    cb.onSuccess(key, dest.getAbsolutePath());
                    return;
                } else {
                    // If renameTo fails, a copy followed by deleting the cache file is tried
                    // before an IOException is reported.
                    if (dest.renameTo(new File(expected))) {
                        cb.onSuccess(key, expected);
                    } else if (FileUtils2.copy(dest.getAbsolutePath(), expected)) {
                        FileUtils2.delete(dest);
                        cb.onSuccess(key, expected);
                    } else {
                        cb.onFailure(key, new IOException("io exception"));
                    }
                    return;
                }
            }
        }

        AsyncResponseHandler handler = new AsyncResponseHandler() {
            private File downloadFile;
            private DownloadCallback downloadCallback;
            private String key;
            private File file;
            private String fileMd5;
            private String expected;

            // An anonymous class cannot declare a constructor, so init stores the per-call values
            // and returns this for chaining; file and downloadFile both receive dest.
            AsyncResponseHandler init(File file, DownloadCallback downloadCallback, String key, File downloadFile, String fileMd5, String expectedFile) {
                this.file = file;
                this.downloadCallback = downloadCallback;
                this.key = key;
                this.downloadFile = downloadFile;
                this.fileMd5 = fileMd5;
                this.expected = expectedFile;
                return this;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // FileOutputStream truncates any earlier content, and a null body leaves an empty
                // file that is still checked against fileMd5.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (responseBody != null) {
                        out.write(responseBody);
                    }
                } catch (IOException e) {
                    downloadCallback.onFailure(key, e);
                    return;
                }
                String md5InFile = null;
                if (!TextUtils.isEmpty(fileMd5)) {
                    md5InFile = Md5Util.md5FilePath(file.getAbsolutePath());
                }
                // An empty or null fileMd5 skips verification, so any body is accepted.
                if (TextUtils.isEmpty(fileMd5) || fileMd5.equals(md5InFile)) {
                    if (expected != null) {
                        if (file.renameTo(new File(expected))) {
                            downloadCallback.onSuccess(key, expected);
                        } else if (FileUtils2.copy(file.getAbsolutePath(), expected)) {
                            FileUtils2.delete(file);
                            downloadCallback.onSuccess(key, expected);
                        } else {
                            downloadCallback.onFailure(key, new IOException("io exception"));
                        }
                    } else {
                        downloadCallback.onSuccess(key, downloadFile.getAbsolutePath());
                    }
                    return;
                }
                // A mismatch is reported through downloadCallback.onFailure.
                downloadCallback.onFailure(key, new IOException("File MD5 Verification Failure"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Each failure becomes an IOException carrying only the status code; the original
                // error is not passed on.
                downloadCallback.onFailure(key, new IOException("HttpRespone Error!!! statusCode = " + statusCode));
            }
        }.init(dest, cb, key, dest, md5, expected);
        if (url != null) {
            // Only spaces are escaped; other characters in the URL are sent as given.
            url = url.replace(" ", "%20");
        }
        HttpRequest request;
        request = new HttpRequest(url);
        request.connectTimeout = client.connectTimeout;
        request.readTimeout = client.readTimeout;
        // A handler in synchronous mode cannot be used with this asynchronous client, so the call
        // fails before any request is sent.
        if (handler.synchronousMode) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        List<Header> list = request.headers.headerList;
        handler.requestHeaders = (Header[]) list.toArray(new Header[list.size()]);
        RequestTask requestTask = new RequestTask(client, request, handler);
        // The task is submitted before it is registered in requestMap, so it may already be
        // running or finished when its ResultFuture is added.
        client.threadPool.submit(requestTask);
        ResultFuture resultFuture = new ResultFuture(requestTask);
        Object object = client.requestKey;
        List<ResultFuture> list2;
        list2 = client.requestMap.get(object);
        // Creates the shared list for client.requestKey the first time, wrapped with
        // Collections.synchronizedList so that additions from several downloads are serialized.
        synchronized (client.requestMap) {
            if (list2 == null) {
                list2 = Collections.synchronizedList((List<ResultFuture>) new LinkedList());
                client.requestMap.put(object, list2);
            }
        }
        list2.add(resultFuture);
        // Each call prunes finished futures so that completed entries do not pile up across calls.
        Iterator<ResultFuture> iterator = list2.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinished())
                iterator.remove();
        }
        RequestTask finalReqTask = resultFuture.requestReference.get();
        if (finalReqTask != null) {
            AsyncResponseHandler finalHandler = (AsyncResponseHandler) finalReqTask.responseHandler;
            // The key is held through a WeakReference, so the tag alone does not keep it
            // reachable.
            WeakReference<Object> weakReference = new WeakReference<Object>(key);
            finalHandler.tag = weakReference;
        }
    }
}
