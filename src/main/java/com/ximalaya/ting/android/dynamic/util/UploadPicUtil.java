/*
 * Compresses local images, uploads them in blocks and fills in each upload item's remote URL from
 * the upload results. compressAndUpload hands the compressed paths to a callback made with this
 * instance, the items and the listener. uploadLocalFiles turns paths into upload items and starts
 * FileBlockUploadManager with an UploadObjectListener. notifyError reports failures to the
 * caller's listener, and the static fillFileUrls reads URLs back from a FileUploadObject.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.main.common.model.AsyncItem;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicUtil {
    /**
     * Size limit passed to the compressor: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long maxImageBytes = 10 * 1024 * 1024;
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;

    static {
        initStaticParts();
    }

    // Static part of the woven join point for the printStackTrace call in fillFileUrls
    private static void initStaticParts() {
        Factory factory = new Factory("UploadPicUtil.java", UploadPicUtil.class);
        // Static part for the join point built in the JSONException handler of fillFileUrls.
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 172);
    }

    /**
     * The JVM initializes this holder on the first getInstance call and does so thread-safely, so
     * the single instance is created lazily.
     */
    private static class InstanceHolder {
        private static UploadPicUtil instance = new UploadPicUtil();
    }

    public static UploadPicUtil getInstance() {
        return InstanceHolder.instance;
    }

    public void compressAndUpload(List<AsyncItem> asyncItems, final IAsyncListener listener) {
        List<String> filePaths = new ArrayList<>();
        for (AsyncItem asyncItem : asyncItems) {
            // One path per item, kept in item order.
            filePaths.add(asyncItem.getLocalFilePath());
        }
        BitmapUtils.compressImages(filePaths, false, maxImageBytes, new UploadCompressCallback(this, asyncItems, listener));
    }

    void uploadLocalFiles(List<String> compressedFileUrls, final List<AsyncItem> asyncItems, final IAsyncListener listener) {
        final List<UploadItem> uploadItems = new ArrayList<>();
        for (String path : compressedFileUrls) {
            // Every upload item gets the same "conchFeed" value and two empty strings.
            uploadItems.add(new UploadItem(path, "conchFeed", "", ""));
        }
        FileBlockUploadManager.getInstance().uploadItems(uploadItems, new UploadObjectListener(this, listener, uploadItems, asyncItems));
    }

    void notifyError(IAsyncListener listener, int code, String msg) {
        // A null listener turns error reporting into a no-op.
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    public interface IAsyncListener {
        void setProgress(int progress);

        void onSuccess();

        void onError(int code, String msg);
    }

    public static void fillFileUrls(IToUploadObject object) {
        List<UploadItem> uploadItems = object.getUploadItems();
        // Null or empty item lists, and objects other than FileUploadObject, leave everything
        // unchanged.
        if (uploadItems != null && uploadItems.size() > 0) {
            if (!(object instanceof FileUploadObject)) {
                return;
            }
            JSONArray fileUrlArray = ((FileUploadObject) object).getUploadResults();
            if (object.getUploadItems() != null && uploadItems.size() > 0) {
                for (int i = 0; i < uploadItems.size(); i++) {
                    UploadItem item = object.getUploadItems().get(i);
                    // Items that already have a URL are skipped, so a second call does not
                    // overwrite them.
                    if (item != null && item.getFileUrl() == null) {
                        // Results match items by index: with 3 items and 2 results, the third item
                        // keeps a null URL.
                        if (fileUrlArray != null && i < fileUrlArray.length()) {
                            String url = fileUrlArray.optString(i);
                            if (!TextUtils.isEmpty(url)) {
                                try {
                                    // Each result is a JSON string. optString gives "" when
                                    // "fileUrl" is absent, so the item then gets an empty,
                                    // non-null URL.
                                    JSONObject object1 = new JSONObject(url);
                                    item.setFileUrl(object1.optString("fileUrl"));
                                } catch (JSONException e) {
                                    // The join point is made before printing so that
                                    // RemoteLogAspect can record the exception in finally, even if
                                    // printing throws.
                                    JoinPoint joinPoint = Factory.makeJP(printStackTraceStaticPart, null, e);
                                    try {
                                        e.printStackTrace();
                                    } finally {
                                        RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
