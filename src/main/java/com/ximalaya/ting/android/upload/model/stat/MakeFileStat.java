/*
 * Collects statistics about uploading a whole file and serializes them to JSON for reporting.
 * parseResponse fills the status, error, attempt count, file size, name and extension from an
 * UploadResponse. Callers add timing, offset, uploaded size and concurrency through setters, and
 * getJsonString builds the report. Network type and location are read from ObjectUploadManager
 * when the report is built, not from this object's fields.
 */
package com.ximalaya.ting.android.upload.model.stat;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeFileStat {
    // 文件大小
    private long fileSize;
    //uid
    private long uid;
    private String fileName;
    private String fileExt;
    // 返回结果的strategyId
    private int strategyId;
    //实际上传大小
    private long uploaded;
    /**
     * Written to the report next to uploaded. parseResponse does not set it, so it stays 0 unless
     * a caller does.
     */
    private long offset;
    //上传时间
    private long uploadAt;
    //上传花费的时间
    private long uploadCost;
    //重试次数
    private int retryCount;

    private String net;
    private String location;
    //上传响应状态码
    private int responseRet;
    //http 响应码
    private int responseHttpStatus;
    //平台sdk版本信息 android
    private String sdk;
    //上传错误原因
    private String reason;
    private String responseMsg;
    /**
     * Written to the report under the conCurrent key and set only through setConCurrent.
     */
    private int conCurrent;

    /**
     * Join points for the two printStackTrace calls in getJsonString: one for the main block of
     * keys, one for the location key.
     */
    private static JoinPoint.StaticPart jsonStackTracePoint = null;
    private static JoinPoint.StaticPart locationStackTracePoint = null;

    static {
        initJoinPoints();
    }

    public MakeFileStat() {

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MakeFileStat.java", MakeFileStat.class);
        jsonStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 72);
        locationStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 81);
    }

    /**
     * A null response returns an object with default values. An empty or null error message is
     * stored as an empty string, so the report's reason is empty text rather than null; file name
     * and extension are copied as they are.
     */
    public static MakeFileStat parseResponse(UploadResponse response) {
        MakeFileStat stat = new MakeFileStat();
        if (response == null) {
            return stat;
        }
        stat.setResponseHttpStatus(response.statusCode);
        stat.setResponseRet(response.errorCode);
        stat.setReason(TextUtils.isEmpty(response.errorMessage)? "" :response.errorMessage);
        stat.setRetryCount(response.attempt);
        stat.setFileSize(response.fileLength);
        stat.setFileName(response.fileName);
        stat.setFileExt(response.fileSuffix);
        return stat;
    }

    public int getConCurrent() {
        return conCurrent;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * 组合所有的上传统计数据
     *
     * @return 上传数据上报任务json
     */
    public String getJsonString() {
        // Each value is written as a string through concatenation, so a null file name or
        // extension appears as the text null. The sdk key is always android, and strategyId, uid,
        // responseMsg and the net and location fields are never written.
        JSONObject jsonObject = new JSONObject();
        try {
            //uploaded;//实际上传大小
            jsonObject.put("uploaded", "" + getUploaded());
            jsonObject.put("offset", "" + getOffset());
            //fileSize;//文件大小
            jsonObject.put("fileSize", "" + getFileSize());
            //uploadAt//上传时间
            jsonObject.put("uploadAt", "" + getUploadAt());
            //uploadCost//上传花费的时间
            jsonObject.put("uploadCost", "" + getUploadCost());
            //执行的重试次数
            jsonObject.put("retryCount", "" + getRetryCount());
            //net 网络类型
            jsonObject.put("net", "" + NetworkUtils2.getNetworkType3(ObjectUploadManager.appContext));
            //后端响应码
            jsonObject.put("responseRet", "" + getResponseRet());
            //http 响应码
            jsonObject.put("responseHttpStatus", "" + getResponseHttpStatus());
            //平台sdk版本信息 android
            jsonObject.put("sdk", "android");
            //上传错误原因
            jsonObject.put("reason", "" + getReason());
            // The whole block shares one try, so a JSONException in an earlier put skips these
            // three keys.
            jsonObject.put("fileName", "" + getFileName());
            jsonObject.put("fileExt", "" + getFileExt());
            jsonObject.put("conCurrent", "" + getConCurrent());
        } catch (JSONException e) {
            // The exception is printed, passed to LogAspect in a finally block and otherwise
            // ignored, so the method goes on to the location step.
            JoinPoint joinPoint = Factory.makeJP(jsonStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // Location is added in its own try after the main block, so it is still attempted when the
        // main block failed. It is skipped when the manager, its stat or the location text is
        // missing or empty.
        if (ObjectUploadManager.getInstance() != null && ObjectUploadManager.getInstance().stat != null) {
            String locationData = ObjectUploadManager.getInstance().stat.getLocation();
            if (!TextUtils.isEmpty(locationData)) {
                //location 获取成功
                try {
                    jsonObject.put("location", "" + locationData);
                } catch (JSONException e) {
                    // Uses the second join point, so a location failure is reported apart from a
                    // failure in the main block.
                    JoinPoint joinPoint = Factory.makeJP(locationStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
        return jsonObject.toString();
    }

    public String getLocation() {
        return location;
    }

    public String getNet() {
        return net;
    }

    public long getOffset() {
        return offset;
    }

    public String getReason() {
        return reason;
    }

    public int getResponseHttpStatus() {
        return responseHttpStatus;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public int getResponseRet() {
        return responseRet;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSdk() {
        return sdk;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public long getUid() {
        return uid;
    }

    public long getUploadAt() {
        return uploadAt;
    }

    public long getUploadCost() {
        return uploadCost;
    }

    public long getUploaded() {
        return uploaded;
    }

    public void setConCurrent(int conCurrent) {
        this.conCurrent = conCurrent;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public void setNet(String net) {
        this.net = net;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResponseHttpStatus(int responseHttpStatus) {
        this.responseHttpStatus = responseHttpStatus;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setResponseRet(int responseRet) {
        this.responseRet = responseRet;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUploadAt(long uploadAt) {
        this.uploadAt = uploadAt;
    }

    public void setUploadCost(long uploadCost) {
        this.uploadCost = uploadCost;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }
}
