/*
 * Base for KTV service replies, carrying the result code, request id and error text shared by the
 * response types.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto;

import RM.Ktv.Model.ResultCode;

/**
 * 通用KTV服务返回
 */
public class BaseCommonKtvRsp {

    /**
     * 结果码
     *
     * @see ResultCode#RESULT_CODE_OK
     */
    public int mResultCode;
    /**
     * 请求ID
     */
    public long mUniqueId;
    /**
     * 错误内容
     */
    public String mReason;

    public boolean isSuccess(){
        // Only an exact match with the numeric value of RESULT_CODE_OK counts as success; mReason
        // is not consulted.
        return mResultCode == ResultCode.RESULT_CODE_OK.getValue();
    }
}
