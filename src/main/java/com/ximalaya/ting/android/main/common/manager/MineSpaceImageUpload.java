/*
 * Uploads one local file through the shared block-upload manager and relays every upload event to
 * an optional adapter listener. Create an instance with a factory or the constructor, call
 * setListener, then upload; events that arrive while no listener is set are dropped. fillFileUrls
 * is a separate static helper that copies the fileUrl field from each JSON upload result onto the
 * matching upload item that still lacks a URL. A JSON parse failure is printed, and the remote-log
 * hook runs after the print.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineSpaceImageUpload implements IObjectUploadListener {
    // Join point of printStackTrace(), reported to the remote log
    private static JoinPoint.StaticPart printStackTraceStaticPart;
    private File file;

    /**
     * Set it before upload so no early event is missed; every relay method checks it for null.
     */
    private MineSpaceUploadAdapter listener;
    private UploadType uploadType;

    public MineSpaceImageUpload(File file, UploadType type) {
        this.file = file;
        this.uploadType = type;
    }

    public static MineSpaceImageUpload createPictureUpload(File file) {
        return new MineSpaceImageUpload(file, UploadType.TYPE_PICTURE);
    }

    public void setListener(MineSpaceUploadAdapter listener) {
        this.listener = listener;
    }

    public void upload() {
        // Passes the absolute path, two fixed string arguments and this object as listener, so
        // progress and results come back through the overrides below.
        FileBlockUploadManager.getInstance().uploadFile(file.getAbsolutePath(), "conchChat", "audioDefault", this);
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem item) {
        if (listener != null) {
            listener.onItemUploadFinish(object, item);
        }
    }

    @Override
    public void onUploadError(IToUploadObject object, int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onUploadError(object, errorCode, errorMessage);
        }
    }

    @Override
    public void onUploadFinish(IToUploadObject object) {
        if (listener != null) {
            listener.onUploadFinish(object);
        }
    }

    @Override
    public void onUploadProgress(IToUploadObject object, int progress) {
        if (listener != null) {
            listener.onUploadProgress(object, progress);
        }
    }

    @Override
    public void onUploadStart(IToUploadObject object) {
        if (listener != null) {
            listener.onUploadStart(object);
        }
    }

    /**
     * Gives empty bodies for item-finish, progress and start, leaving onUploadError and
     * onUploadFinish for subclasses to implement.
     */
    public static abstract class MineSpaceUploadAdapter implements IObjectUploadListener {
        @Override
        public void onItemUploadFinish(IToUploadObject object, UploadItem item) { }

        @Override
        public void onUploadProgress(IToUploadObject object, int progress) { }

        @Override
        public void onUploadStart(IToUploadObject object) { }
    }

    /**
     * Gives the same result as createPictureUpload: a picture-type upload for the given file.
     */
    public static MineSpaceImageUpload createPictureUploadFromFile(File file) {
        return new MineSpaceImageUpload(file, UploadType.TYPE_PICTURE);
    }

    /**
     * Does nothing unless the object has at least one item and is a FileUploadObject, since only
     * that type supplies the JSON results.
     */
    public static void fillFileUrls(IToUploadObject item) {
        List<UploadItem> uploadItems = item.getUploadItems();
        if (uploadItems == null || uploadItems.size() <= 0) {
            return;
        }
        if (item instanceof FileUploadObject) {
            JSONArray results = ((FileUploadObject) item).getUploadResults();
            if (item.getUploadItems() == null || uploadItems.size() <= 0) {
                return;
            }
            // Results are matched to items by index, so item i takes its URL from result i; for
            // example, with three items and two results, the third item is left untouched.
            for (int i = 0; i < uploadItems.size(); i++) {
                UploadItem uploadItem = item.getUploadItems().get(i);
                // Null items, items that already have a URL and indexes past the end of results
                // are skipped, so an existing URL is never overwritten.
                if (uploadItem != null && uploadItem.getFileUrl() == null && results != null && i < results.length()) {
                    String resultStr = results.optString(i);
                    if (!TextUtils.isEmpty(resultStr)) {
                        try {
                            // Each result is a JSON string; optString reads its fileUrl field
                            // without throwing when the field is absent.
                            JSONObject resultJson = new JSONObject(resultStr);
                            String url = resultJson.optString("fileUrl");
                            uploadItem.setFileUrl(url);
                        } catch (JSONException e) {
                            // A malformed result skips only that item: the trace is printed, the
                            // remote-log hook runs afterwards in finally, and the loop goes on to
                            // the next index.
                            JoinPoint makeJP = Factory.makeJP(printStackTraceStaticPart, (Object) null, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(makeJP);
                            }
                        }
                    }
                }
            }
        }
    }

    static {
        // Runs at class load, before fillFileUrls can be called, so the catch block always has a
        // static part to build its join point from.
        Factory factory = new Factory("MineSpaceImageUpload.java", MineSpaceImageUpload.class);
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 48);
    }
}
