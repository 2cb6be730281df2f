/*
 * Uploads a single cover image through the shared block upload manager and turns the server's JSON
 * results into file URLs on the upload items. upload hands a new item and a CoverUploadListener to
 * the manager. When the upload finishes, the listener calls applyFileUrls and passes the matching
 * URL to the UploadCallback.
 */
package com.ximalaya.friend.video.media;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverUploader {

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, so the
     * instance is created lazily and only once.
     */
    private static class InstanceHolder {
        private static CoverUploader INSTANCE = new CoverUploader();
    }

    public static CoverUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface UploadCallback {
        void onSuccess(String fileUrl);

        void onError();
    }

    public void upload(String path, UploadCallback callback) {
        final UploadItem item = new UploadItem(path, "conchFeed", "", "");
        FileBlockUploadManager.getInstance().uploadItem(item, new CoverUploadListener(this, path, item, callback));
    }

    public static void applyFileUrls(IToUploadObject object) {
        List<UploadItem> uploadItems = object.getUploadItems();
        if (uploadItems != null && uploadItems.size() > 0) {
            // Only FileUploadObject carries the results array; any other object leaves its items
            // untouched.
            if (!(object instanceof FileUploadObject)) {
                return;
            }
            JSONArray results = ((FileUploadObject) object).getUploadResults();
            if (object.getUploadItems() != null && uploadItems.size() > 0) {
                for (int i = 0; i < uploadItems.size(); ++i) {
                    UploadItem item = object.getUploadItems().get(i);
                    if (item == null) continue;
                    // Results are matched to items by index, and items that already hold a URL are
                    // kept. For example, item 1 with no URL and results[1] = {"fileUrl":"u"} gets
                    // "u". An index past the results or malformed JSON leaves the URL null.
                    if (item.getFileUrl() == null && results != null && i < results.length()) {
                        String uploadResult = results.optString(i);
                        if (!TextUtils.isEmpty(uploadResult)) {
                            try {
                                JSONObject obj = new JSONObject(uploadResult);
                                item.setFileUrl(obj.optString("fileUrl"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
