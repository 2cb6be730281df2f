/*
 * One request's result is kept in three private vars and exposed through read-only properties, so
 * after construction only the set methods change it.
 */
package com.ximalaya.ting.android.host.data.request

/**
 * 单个数据请求的界面状态：是否成功、数据、失败信息。可以一次建好，也可以先建空的再逐项设置。
 */
class UpdateUiState<T>(isSuccess: Boolean = false, data: T? = null, errorMsg: String? = null) {

    /**
     * The defaults give an unsuccessful state with null data and a null message.
     */
    private var mSuccess = isSuccess
    private var mData = data
    private var mErrorMsg = errorMsg

    val isSuccess: Boolean
        get() = mSuccess

    val data: T?
        get() = mData

    val errorMsg: String?
        get() = mErrorMsg

    fun setSuccess(success: Boolean) {
        mSuccess = success
    }

    fun setData(data: T?) {
        mData = data
    }

    fun setErrorMsg(errorMsg: String?) {
        mErrorMsg = errorMsg
    }
}
