package com.ximalaya.ting.android.host.listener;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;

/**
 * 不限定数据与 ViewHolder 类型的列表项点击监听，可交给任意 HolderRecyclerAdapter；
 * 实现方自行判断 holder 与数据的类型。
 */
@SuppressWarnings("rawtypes")
public interface RecyclerItemClickListener extends HolderRecyclerAdapter.IOnRecyclerItemClickListener {
}
