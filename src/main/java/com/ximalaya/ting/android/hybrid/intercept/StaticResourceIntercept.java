/*
 * Serves WebView requests from locally installed static files. A URL is looked up through the
 * manager. The manager returns a resource only when no update is running, the URL is internal, and
 * the cached file exists with a matching md5. The file is then opened and wrapped in a response
 * with the resource's mime type and UTF-8 encoding. In every other case null is returned, and the
 * WebView loads the request itself.
 */
package com.ximalaya.ting.android.hybrid.intercept;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StaticResourceIntercept {

    private static final String logTag = StaticResourceIntercept.class.getSimpleName();

    /**
     * An empty or null URL skips the manager lookup.
     */
    private static WebResource findWebResource(String url) {
        if (!TextUtils.isEmpty(url)) {
            return WebResInterceptManager.getInstance().getWebResource(url);
        }
        return null;
    }

    @TargetApi(21)
    public static WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        if (request.getUrl() != null) {
            return interceptRequest(view, request.getUrl().toString());
        }
        return null;
    }

    public static WebResourceResponse interceptRequest(WebView view, String url) {
        // Any exception thrown during lookup or while opening the file ends in null, so a failure
        // falls back to the network.
        try {
            WebResource webRes = findWebResource(url);
            if (webRes != null) {
                InputStream inputStream = openFileStream(webRes.getFullFilePath());
                if (inputStream != null) {
                    Log.d(logTag, "interceptRequest Success! " + url);
                    String mimeType = webRes.getMimeType();
                    // A response is built only when the resource has a mime type.
                    if (mimeType != null) {
                        return new WebResourceResponse(mimeType, "UTF-8", inputStream);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for an empty path, a missing file or a failed open; a non-null stream belongs
     * to the caller, who must close it.
     */
    public static InputStream openFileStream(String filePath) {
        //判断文件是否存在
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (!f.exists()) {
                Log.e(logTag, "intercept failed!, file is not exist");
                return null;
            }
            InputStream localCopy = null;
            try {
                localCopy = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (localCopy != null) {
                return localCopy;
            }
            Log.e(logTag, "intercept failed!, inputStream is null");
            return null;
        }
        return null;
    }

}
