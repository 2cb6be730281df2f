/*
 * Holds an SSO error's number, code, description and service as strings starting at "". The same
 * private key constants name both the Gson JSON fields and the Bundle keys built by
 * getErrorBundle, so an error read by Gson is copied into a Bundle under its JSON names.
 */
package com.ximalaya.ting.android.host.model.sso;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class SsoErrorInfo {
    private static final String KEY_ERROR_NO = "error_no";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_DESC = "error_desc";
    private static final String KEY_ERROR_SERVICE = "service";

    /** 错误代码 */
    @SerializedName(KEY_ERROR_NO)
    private String mErrorNo = "";

    /** 具体的错误代码 */
    @SerializedName(KEY_ERROR_CODE)
    private String mErrorCode = "";

    /** 错误具体描述 */
    @SerializedName(KEY_ERROR_DESC)
    private String mErrorDesc = "";

    /**
     * The service field is exposed as getService and setService, without the Error prefix the
     * other accessors use.
     */
    @SerializedName(KEY_ERROR_SERVICE)
    private String mErrorService = "";

    /**
     * 生成 Bundle
     *
     * @return 返回bundle对象
     */
    public Bundle getErrorBundle() {
        // A new Bundle is built on each call, so changes made to it do not reach this object.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ERROR_NO, mErrorNo);
        bundle.putString(KEY_ERROR_CODE, mErrorCode);
        bundle.putString(KEY_ERROR_DESC, mErrorDesc);
        bundle.putString(KEY_ERROR_SERVICE, mErrorService);
        return bundle;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public String getErrorNo() {
        return mErrorNo;
    }

    public String getService() {
        return mErrorService;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setErrorDesc(String mErrorDesc) {
        this.mErrorDesc = mErrorDesc;
    }

    public void setErrorNo(String mErrorNo) {
        this.mErrorNo = mErrorNo;
    }

    public void setService(String mErrorService) {
        this.mErrorService = mErrorService;
    }
}
