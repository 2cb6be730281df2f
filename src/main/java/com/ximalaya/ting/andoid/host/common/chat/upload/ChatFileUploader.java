/*
 * Uploads a list of local files through a block upload manager and reports one outcome to an
 * UploadCallback. startUpload checks the paths, builds a ChatUploadObject tagged with requestId,
 * registers this instance as listener, optionally overrides the upload host and enqueues the
 * object. Listener events are matched by requestId. A finished upload gets each item's file URL
 * filled from the JSON upload results and is reported as a success. An error is either reported as
 * a failure or, in the captcha case, pauses the caller and hands off to RiskVerifyCallback, which
 * re-enqueues the same object or cancels.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.ToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFileUploader implements IObjectUploadListener {
    private static final String TAG = "ChatUploadFileManager";

    private ObjectUploadManager uploader;
    private String bizType;
    private String extraTag;
    private boolean retryOnCaptcha;
    private List<String> filePaths;
    private long requestId;
    private UploadCallback callback;

    public ChatFileUploader(UploadCallback callback, String extraTag, String bizType, List<String> filePaths, boolean retryOnCaptcha, long requestId) {
        this.callback = callback;
        this.bizType = bizType;
        this.extraTag = extraTag;
        this.filePaths = filePaths;
        this.retryOnCaptcha = retryOnCaptcha;
        this.requestId = requestId;
    }

    /**
     * Fetches the upload manager on first use and caches it, so addListener, enqueue and
     * removeListener all act on the object held in this field.
     */
    ObjectUploadManager getUploader() {
        if (uploader == null) {
            uploader = FileBlockUploadManager.getInstance().getUploadManager();
        }

        return uploader;
    }

    @Override
    public void onUploadError(IToUploadObject uploadObject, int i, String s) {
        if (uploadObject instanceof ChatUploadObject) {
            if (((ChatUploadObject) uploadObject).requestId != this.requestId) {
                return;
            }
            if (retryOnCaptcha && i == 50001) {
                callback.uploadPause();

                //缺少验证码
                try {
                    JSONObject errorData = new JSONObject(s);
                    Map<String, String> params = new HashMap<>();
                    params.put("captchaId", errorData.optString("captchaId"));
                    params.put("version", errorData.optString("version"));
                    params.put("captchaInfo", errorData.optString("captchaInfo"));

                    RiskManageUtil riskManageUtils = new RiskManageUtil(new RiskVerifyCallback(this, uploadObject));
                    riskManageUtils.verifyIdentifyCode(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callback.onUploadFailed(i, s);
                getUploader().removeListener(this);
            }

        }
    }

    @Override
    public void onUploadFinish(IToUploadObject uploadObject) {
        if (uploadObject instanceof ChatUploadObject) {
            fillFileUrls(uploadObject);

            ChatUploadObject finishObject = (ChatUploadObject) uploadObject;
            if (finishObject.requestId == requestId) {
                callback.uploadSuccess(uploadObject.getUploadItems());
                getUploader().removeListener(this);
            }
        }

    }

    @Override
    public void onUploadProgress(IToUploadObject uploadObject, int progress) {

    }

    @Override
    public void onItemUploadFinish(IToUploadObject uploadObject, UploadItem item) {

    }

    @Override
    public void onUploadStart(IToUploadObject uploadObject) {

    }


    /**
     * A null or empty path list returns without registering or calling back. The listener is added
     * before the object is built. If a path is missing, a failure toast shows the exception
     * message and the method returns without enqueuing.
     */
    public void startUpload() {
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }

        getUploader().addListener(this);
        ToUploadObject uploadObject;

        try {
            uploadObject = new ChatUploadObject(bizType, extraTag, filePaths, requestId);
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            CustomToast.showFailToast(e1.getMessage());
            return;
        }

        // If the configured domain is empty or reading it throws, the manager's default upload
        // host is kept.
        String uploadDomain = null;
        try {
            // 获取ConfigureCenter保存的uploadDomain
            uploadDomain = ConfigureCenter.getInstance().getString("sys", "voiceAnalyzerUploadDomain");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(uploadDomain)) {
            uploadObject.setUploadHost(uploadDomain);
        }

        getUploader().enqueue(uploadObject);
    }


    /**
     * Pairs each upload item with the result string at the same index and sets its URL from that
     * JSON's fileUrl field. Items already holding a URL, null items, indexes past the results
     * array, empty strings and unparsable JSON are skipped, and their URLs stay unchanged.
     * Example: with two items and a results array of length one, only item 0 can get a URL. The
     * cast requires a FileUploadObject.
     */
    public static void fillFileUrls(IToUploadObject uploadObject) {
        List<UploadItem> mUploadItemList = uploadObject.getUploadItems();
        if (mUploadItemList == null || mUploadItemList.size() <= 0) {
            return;
        }
        FileUploadObject fileUploadObject = (FileUploadObject) uploadObject;
        JSONArray uploadResultArr = fileUploadObject.getUploadResults();
        List<UploadItem> uploadItems = uploadObject.getUploadItems();
        if (uploadItems == null || mUploadItemList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mUploadItemList.size(); i++) {
            UploadItem uploadItem = uploadObject.getUploadItems().get(i);
            if (uploadItem == null || uploadItem.getFileUrl() != null) {
                continue;
            }
            if (uploadResultArr == null || i >= uploadResultArr.length()) {
                continue;
            }
            String uploadResult = uploadResultArr.optString(i);
            if (com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(uploadResult)) {
                continue;
            }
            try {
                JSONObject obj = new JSONObject(uploadResult);
                String fileUrl = obj.optString("fileUrl");
                uploadItem.setFileUrl(fileUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    static class ChatUploadObject extends FileUploadObject {
        public long requestId;

        public ChatUploadObject(String bizType, String extraTag, List<String> filePaths, long requestId) throws IllegalAccessException {
            if (filePaths != null && filePaths.size() > 0) {
                for (String file : filePaths) {
                    if (TextUtils.isEmpty(file)) {
                        throw new IllegalAccessException("文件缺失，找不到！");
                    }
                    if (file.startsWith("file://")) {
                        file = Uri.parse(file).getPath();
                    }

                    if (file != null && new File(file).exists()) {
                        addUploadItem(new UploadItem(file, bizType, "", extraTag));
                    } else {
                        throw new IllegalAccessException("文件缺失，找不到！");
                    }
                }
                this.requestId = requestId;
            }
        }
    }


    /**
     * uploadPause fires before captcha verification starts. uploadSuccess receives the items with
     * URLs filled where the results allowed. onUploadFailed receives the upload error code and
     * message.
     */
    public interface UploadCallback {
        void uploadPause();

        void uploadSuccess(List<UploadItem> uploadItems);

        void onUploadFailed(int code, String msg);
    }
}
