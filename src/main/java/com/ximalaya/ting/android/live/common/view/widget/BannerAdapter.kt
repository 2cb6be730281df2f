/*
 * Feeds a banner RecyclerView an almost endless run of virtual positions and folds each one back
 * onto the real data list before binding. Subclasses create holders and bind them by real index.
 * Every bound row also gets a fresh click listener that reports that real index to
 * pageClickListener when clicked.
 */
package com.ximalaya.ting.android.live.common.view.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper
import com.ximalaya.ting.android.live.common.view.widget.BannerUtils.PositionUtils

abstract class BannerAdapter<T, VH: RecyclerView.ViewHolder>(dataList: List<T>): RecyclerView.Adapter<VH>() {

    private var dataList: List<T> = dataList

    fun getDataCount():Int{
        return dataList.size
    }


    var pageClickListener:IOnPageClickListener ?=null



    /**
     * Reports Int.MAX_VALUE virtual items whatever the data size, and wrapPosition maps each back;
     * position 7 with 3 items binds index 1.
     */
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        LiveHelper.Logger2.log("Banner","bindView：虚拟position:$position")
        //默认给条目设置点击事件
        val realPosition = PositionUtils.wrapPosition(position, dataList.size)
        holder.itemView.setOnClickListener(BannerItemClickListener(this,realPosition))
        bindItemHolder(holder,realPosition)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return newItemHolder(parent,viewType)
    }

    abstract fun newItemHolder(parent: ViewGroup, viewType: Int): VH


    abstract fun bindItemHolder(holder: VH, realPosition: Int)
}
