/*
 * Uploads a list of local image paths through a shared block upload manager and reports the
 * outcome to a caller-supplied OnUploadPhoto callback. uploadPhoto turns the paths into a
 * ToUploadPhoto object, registers this instance as a listener and enqueues the object. The manager
 * reports every upload to every listener, so each callback compares the reported object with the
 * stored mToUploadObject by identity. When risk detection is enabled, error code 50001 pauses the
 * caller and starts a captcha check; if the check passes, the same object is enqueued again.
 * Success is passed on only when the finished object holds upload items.
 */
package com.ximalaya.ting.android.host.data.request;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.ToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片上传工具类
 */
public class UploadPhotoManager implements IObjectUploadListener {

    private static final String TAG = "UploadPhotoTask";

    /**
     * Callback for the caller; uploadPause comes before a captcha check, which may later lead to
     * uploadSuccess after the upload is enqueued again, or to uploadFail if the check is
     * cancelled.
     */
    public interface OnUploadPhoto {
        void uploadSuccess(List<UploadItem> imageIds);
        void uploadFail();
        void uploadPause();
    }

    private List<String> mCompressResult;
    private OnUploadPhoto mListener;
    private String mType;
    private ObjectUploadManager mObjectUploadManager;
    /**
     * When false, a 50001 error is handled like any other failure.
     */
    private boolean mAccessRiskDetect;
    /**
     * Set only after the constructor has accepted every path; the callbacks use it as the identity
     * key.
     */
    private ToUploadPhoto mToUploadObject;

    public UploadPhotoManager(OnUploadPhoto listener, String type, List<String> compressResult, boolean accessRiskDetect) {
        mListener = listener;
        mType = type;
        mCompressResult = compressResult;
        mAccessRiskDetect = accessRiskDetect;
    }

    /**
     * Fetched once from the FileBlockUploadManager singleton and cached, so addListener, enqueue
     * and removeListener all act on the same manager instance.
     */
    private ObjectUploadManager getObjectUploadManager() {
        if(mObjectUploadManager == null) {
            mObjectUploadManager = FileBlockUploadManager.getInstance().getUploadManager();
        }
        return mObjectUploadManager;
    }

    public void uploadPhoto() {
        // A null or empty list returns without registering or notifying, so the caller gets no
        // callback at all.
        if (mCompressResult == null || mCompressResult.isEmpty()) return;
        // The listener is registered before enqueue so no callback for this upload is missed. It
        // stays registered until a finish with items, a plain error or a constructor failure removes it.
        getObjectUploadManager().addListener(this);
        ToUploadPhoto toUploadObject = null;
        // The constructor throws on the first missing image, so nothing partial is enqueued; the
        // toast shows the exception message.
        try {
            toUploadObject = new ToUploadPhoto(mType, mCompressResult);
        } catch(IllegalAccessException e) {
            e.printStackTrace();
            CustomToast.showFailToast(e.getMessage());
            getObjectUploadManager().removeListener(this);
            return;
        }
        mToUploadObject = toUploadObject;
        getObjectUploadManager().enqueue(toUploadObject);
    }

    private static void doXDCS(String errroMsg) {
        if (TextUtils.isEmpty(errroMsg)) {
            errroMsg = "";
        }
        IXdcsPost xdcsService = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsService != null) {
            xdcsService.statErrorToXDCS("UploadPhotoTaskError", errroMsg);
        }
    }

    @Override
    public void onUploadStart(IToUploadObject object) {

    }

    @Override
    public void onUploadProgress(IToUploadObject object, int percent) {
        
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem item) {

    }

    @Override
    public void onUploadError(IToUploadObject toUploadObject, int errorCode, String errorMsg) {
        // The shared manager reports every upload, so only this instance's ToUploadPhoto object is handled here.
        if (toUploadObject instanceof ToUploadPhoto && toUploadObject == mToUploadObject) {
            // The error message is read as JSON holding captchaId, version and captchaInfo, and
            // optString gives an empty string for any absent key. The listener stays registered so
            // the upload enqueued after verification is still observed.
            if(mAccessRiskDetect && errorCode == 50001) {
                mListener.uploadPause();
                try {
                    JSONObject jsonObject = new JSONObject(errorMsg);
                    Map<String, String> params = new HashMap<>();
                    params.put("captchaId", jsonObject.optString("captchaId"));
                    params.put("version", jsonObject.optString("version"));
                    params.put("captchaInfo", jsonObject.optString("captchaInfo"));
                    new RiskManageUtil(new RiskManageUtil.RiskManageVerifyListener() {
                        @Override
                        public void onVerifySuccess() {
                            // The same object, with its items, is enqueued again.
                            getObjectUploadManager().enqueue(toUploadObject);
                        }

                        @Override
                        public void onVerifyFail(int errorCode, String message) {

                        }

                        @Override
                        public void onVerifyCancle(int code, String message) {
                            // Code -2 is not 50001, so this re-entry takes the else branch: the
                            // caller gets uploadFail and the listener is removed.
                            onUploadError(toUploadObject, -2, "取消上传");
                        }
                    }).verifyIdentifyCode(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mListener.uploadFail();
                getObjectUploadManager().removeListener(this);
            }
        }
    }

    @Override
    public void onUploadFinish(IToUploadObject toUploadObject) {
        if (toUploadObject instanceof ToUploadPhoto && toUploadObject == mToUploadObject) {
            // A finish with no items returns without notifying the caller and leaves the listener
            // registered.
            if (ToolUtil.isEmptyCollects(toUploadObject.getUploadItems())) {
                return;
            }

            mListener.uploadSuccess(toUploadObject.getUploadItems());
            getObjectUploadManager().removeListener(this);
        }
    }

    /**
     * Upload object whose items are built and checked when it is constructed.
     */
    static class ToUploadPhoto extends ToUploadObject {

        public ToUploadPhoto(String uploadType, List<String> imgFiles) throws IllegalAccessException{
            if (imgFiles != null && imgFiles.size() > 0) {
                for (String imgPath : imgFiles) {
                    if(TextUtils.isEmpty(imgPath)) {
                        throw new IllegalAccessException("图片缺失，找不到！");
                    }

                    if(imgPath.startsWith("file://")) {
                        imgPath = Uri.parse(imgPath).getPath();
                    }

                    if(imgPath ==  null || !new File(imgPath).exists()) {
                        throw new IllegalAccessException("图片缺失，找不到！");
                    }

                    // Every item carries the upload type and the field name "imageIds".
                    UploadItem photoUploadItem = new UploadItem(imgPath, uploadType, "imageIds");
                    this.addUploadItem(photoUploadItem);
                }
            }
        }
    }
}
