/*
 * Uploads local images in one multipart request on a background thread and hands a parsed
 * ResultWrapper to an OnUploadPhoto callback on the UI thread. execute must receive the path list
 * first and then the upload type; doInBackground stores both in fields, builds the file map, calls
 * CommonRequestM.uploadFile synchronously and parses its response. onPostExecute sorts the
 * outcome. Result code 0 is success, 50001 pauses the caller and starts a captcha check, and
 * anything else fails and sends a diagnostic message to XDCS. After a passed captcha the task does
 * not upload again; it returns the original list and type through uploadVerifySuccess so the
 * caller can start a new upload.
 */
package com.ximalaya.ting.android.host.data.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.upload.ResultWrapper;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IUploadCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UploadPhotoTask类
 * 图片上传工具类
 */
public class UploadPhotoTask extends MyAsyncTask<Object, Void, ResultWrapper> {

    private static final String TAG = "UploadPhotoTask";

    public interface OnUploadPhoto {
        void uploadSuccess(ResultWrapper result);

        void uploadFail();

        /**
         * Receives the same path list and type the task was executed with, after the captcha check
         * passes.
         */
        void uploadVerifySuccess(List<String> list, String type);

        void uploadPause();
    }

    private List<String> mCompressResult;
    private OnUploadPhoto mListener;
    private String mType;
    /**
     * Printed form of the file map built in doInBackground, kept only for the diagnostic text in
     * onPostExecute.
     */
    private String mUploadFileListStr;

    public UploadPhotoTask(OnUploadPhoto listener) {
        this.mListener = listener;
    }

    /**
     * Sends the message under the "UploadPhotoTaskError" key; a null or empty message is sent as
     * an empty string, and nothing is sent when no IXdcsPost service is registered.
     */
    private static void doXDCS(String errroMsg) {
        if (TextUtils.isEmpty(errroMsg)) {
            errroMsg = "";
        }
        IXdcsPost xdcsService = RouterServiceManager.getInstance().getService(IXdcsPost.class);
        if (xdcsService != null) {
            xdcsService.statErrorToXDCS("UploadPhotoTaskError",errroMsg);
        }
    }

    /**
     * Returns whatever CommonRequestM.uploadFile returns for the response, and doInBackground
     * hands that to ResultWrapper.parseResult; the callback only reports errors.
     */
    private String uploadFile(final Map<String, File> files, Map<String, String> params) {
        return CommonRequestM.uploadFile(mType, files, params, new IUploadCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(long current, long max) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                XmLogger2.log(TAG, "Upload photo fail, error code: " + errorCode + ", error content: " + errorMsg);
                StringBuilder sb = new StringBuilder();
                sb.append(" Http error, request failed or response status code is not 200, ");
                if (!ToolUtil.isEmptyMap(files)) {
                    sb.append("files=");
                    sb.append(files.toString());
                    sb.append(", ");
                }

                if (!TextUtils.isEmpty(mType)) {
                    sb.append("UploadType=");
                    sb.append(mType);
                    sb.append(", ");
                }

                sb.append("errorCode=");
                sb.append(errorCode);
                if (!TextUtils.isEmpty(errorMsg)) {
                    sb.append(", ");
                    sb.append("errorMsg=");
                    sb.append(errorMsg);
                }

                // Only codes below 500 are reported; for example, 404 is sent to XDCS while 503 is
                // only logged.
                if (errorCode < 500) {
                    doXDCS(sb.toString());
                }
            }
        });

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ResultWrapper doInBackground(Object... params) {
        // These are unchecked casts: the first execute argument must be a List of paths and the
        // second the upload type, otherwise a ClassCastException is thrown on the background
        // thread.
        mCompressResult = (List<String>) params[0];
        mType = (String) params[1];
        // Returning null makes onPostExecute report a failure ending in "ResultWrapper is null".
        if (mCompressResult == null || mCompressResult.isEmpty()) return null;
        ResultWrapper resultWrapper = new ResultWrapper(mCompressResult);
        Map<String, File> files = new LinkedHashMap<String, File>();
        Map<String, String> param = new LinkedHashMap<String, String>();
        int i = 0;
        // Empty paths and missing files are skipped without error, and the index grows only for
        // kept files, so keys stay contiguous: for ["a", "", "b"] with both files present the keys
        // are myfile0 and myfile1.
        for (String s : mCompressResult) {
            if (!TextUtils.isEmpty(s)) {
                File file = new File(s);
                if (file.exists()) {
                    files.put("myfile" + i, file);
                    // The same key is overwritten for each file, so the map ends up holding only
                    // the last kept file's length.
                    param.put("fileSize", file.length() + "");
                    i++;
                }
            }
        }
        // LinkedHashMap keeps insertion order, so this string lists the files in input order.
        mUploadFileListStr = files.toString();

        String value = uploadFile(files, param);
        // Runs even when no file was kept, in which case uploadFile was still called with an empty
        // file map.
        resultWrapper.parseResult(value);
        return resultWrapper;
    }

    @Override
    protected void onPostExecute(ResultWrapper result) {
        if (mListener != null) {
            // Runs on the UI thread; when there is no listener the result is dropped.
            if (result != null && result.getResultCode() == 0) {
                mListener.uploadSuccess(result);
            } else {
                // Unlike other failures, the captcha path sends nothing to XDCS, and cancelling
                // the check turns it into uploadFail.
                if (result != null && result.getResultCode() == 50001) {
                    mListener.uploadPause();
                    Map<String, String> params = new HashMap<>();
                    params.put("captchaId", result.getCaptchaId());
                    params.put("version", result.getVersion());
                    params.put("captchaInfo", result.getCaptchaInfo());

                    new RiskManageUtil(new RiskManageUtil.RiskManageVerifyListener() {
                        @Override
                        public void onVerifySuccess() {
                            // mCompressResult and mType hold the values doInBackground stored.
                            mListener.uploadVerifySuccess(mCompressResult, mType);
                        }

                        @Override
                        public void onVerifyFail(int errorCode, String message) {

                        }

                        @Override
                        public void onVerifyCancle(int code, String message) {
                            mListener.uploadFail();
                        }
                    }).verifyIdentifyCode(params);
                } else {
                    mListener.uploadFail();

                    // Both branches build the same prefix from the stored file list and type; they
                    // differ only in the tail, which either names the null result or gives the
                    // server's code and message.
                    if (result == null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(" Client http request success, but an error has occurred in server, ");
                        if (!TextUtils.isEmpty(mUploadFileListStr)) {
                            sb.append("files=");
                            sb.append(mUploadFileListStr);
                            sb.append(", ");
                        }

                        if (!TextUtils.isEmpty(mType)) {
                            sb.append("UploadType=");
                            sb.append(mType);
                            sb.append(", ");
                        }
                        sb.append("ResultWrapper is null");
                        doXDCS(sb.toString());
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(" Client http request success, but an error has occurred in server, ");
                        if (!TextUtils.isEmpty(mUploadFileListStr)) {
                            sb.append("files=");
                            sb.append(mUploadFileListStr);
                            sb.append(", ");
                        }

                        if (!TextUtils.isEmpty(mType)) {
                            sb.append("UploadType=");
                            sb.append(mType);
                            sb.append(", ");
                        }

                        sb.append("errorCode=");
                        sb.append(result.getResultCode());
                        if (!TextUtils.isEmpty(result.getResultMessage())) {
                            sb.append(", ");
                            sb.append("errorMsg=");
                            sb.append(result.getResultMessage());
                        }

                        doXDCS(sb.toString());
                    }
                }
            }
        }
    }

}
