package com.ximalaya.ting.android.host.data.request

/**
 * 列表请求的界面状态：是否成功、失败信息、是否刷新（第一页）、是否为空、是否还有更多、第一页是否为空，以及这一页的数据。
 */
data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val errMessage: String? = null,
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    val listData: List<T> = ArrayList()
)
