/*
 * Collects statistics about uploading one block and turns them into a JSON string for reporting.
 * parseResponse copies the status, error, token, attempt count and block size from an
 * UploadResponse. The caller sets the rest through setters, then getMapData builds the report.
 * Network type and location in the report come from ObjectUploadManager at call time, not from
 * this object's net and location fields.
 */
package com.ximalaya.ting.android.upload.model.stat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.upload.ObjectUploadManager;
import com.ximalaya.ting.android.upload.http.UploadResponse;
import com.ximalaya.ting.android.upload.utils.NetworkUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class MakeBlockStat {
    /**
     * These serialized names match the hyphenated keys that getMapData writes by hand.
     */
    @SerializedName("block-count")
    private int blockCount;
    @SerializedName("block-num")
    private int blockIndex;
    // 单块大小
    private long blockSize;

    private String location;

    private String net;
    private String reason;
    private int responseHttpStatus;
    private String responseMsg;
    //上传响应状态码
    private int responseRet;
    //重试次数
    private int retryCount;
    private String sdk;
    private String token;
    //uid
    private long uid;
    //上传时间
    private long uploadAt;
    //上传花费的时间
    private long uploadCost;
    //实际上传大小
    private long uploaded;

    /**
     * Join point for the printStackTrace call in getMapData, created once when the class loads.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    public MakeBlockStat() {

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MakeBlockStat.java", MakeBlockStat.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 81);
    }

    /**
     * A null response yields an object with every field at its default, so a report can still be
     * built. Upload time, cost, uploaded size, block count and block index are not in the response
     * and stay 0 until set.
     */
    public static MakeBlockStat parseResponse(UploadResponse response) {
        MakeBlockStat stat = new MakeBlockStat();
        if (response == null) {
            return stat;
        }
        stat.setResponseHttpStatus(response.statusCode);
        stat.setResponseRet(response.errorCode);
        stat.setReason(response.errorMessage);
        stat.setToken(response.token);
        stat.setRetryCount(response.attempt);
        stat.setBlockSize(response.blockSize);
        return stat;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Every value is written as a string by concatenating with an empty string, so numbers become
     * text and a null reason or token becomes the text null. The sdk key is always android
     * whatever the sdk field holds, and uid and responseMsg are never written.
     */
    public String getMapData() {
        JSONObject jsonObject = new JSONObject();
        try {
            //uploaded;//实际上传大小
            jsonObject.put("uploaded", "" + getUploaded());
            //blockSize;//单块大小
            jsonObject.put("blockSize", "" + getBlockSize());
            //uploadAt//上传时间
            jsonObject.put("uploadAt", "" + getUploadAt());
            //uploadCost//上传花费的时间
            jsonObject.put("uploadCost", "" + getUploadCost());
            //执行的重试次数
            jsonObject.put("retryCount", "" + getRetryCount());
            //net 网络类型
            if(ObjectUploadManager.appContext != null) {
                // Added only when the manager holds an application context; otherwise the net key
                // is absent.
                jsonObject.put("net", "" + NetworkUtils2.getNetworkType3(ObjectUploadManager.appContext));
            }
            // Location comes from the manager's shared stat. It is skipped when that instance or
            // stat is missing or its location is empty.
            if (ObjectUploadManager.getInstance()!=null && ObjectUploadManager.getInstance().stat!=null) {
                String locationData = ObjectUploadManager.getInstance().stat.getLocation();
                if (!TextUtils.isEmpty(locationData)) {
                    //location 获取成功
                    jsonObject.put("location", "" + locationData);
                }
            }
            //后端响应码
            jsonObject.put("responseRet", "" + getResponseRet());
            //http 响应码
            jsonObject.put("responseHttpStatus", "" + getResponseHttpStatus());
            //平台sdk版本信息 android
            jsonObject.put("sdk", "android");
            //上传错误原因
            jsonObject.put("reason", "" + getReason());
            // These keys come last in the shared try, so an exception thrown earlier leaves them
            // out of the report.
            jsonObject.put("block-count", "" + getBlockCount());
            jsonObject.put("token", "" + getToken());
            jsonObject.put("block-num", "" + getBlockIndex());
        } catch (Exception e) {
            // Any exception is printed and reported to LogAspect in a finally block, and the keys
            // added so far are still returned.
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint,this,e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return jsonObject.toString();
    }

    public String getNet() {
        return net;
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

    public String getToken() {
        return token;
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

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public void setBlockIndex(int blockIndex) {
        this.blockIndex = blockIndex;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNet(String net) {
        this.net = net;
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

    public void setToken(String token) {
        this.token = token;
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
