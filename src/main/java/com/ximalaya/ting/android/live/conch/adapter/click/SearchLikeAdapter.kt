/*
 * Lists ConchSearchLikeItemBean rows with the single view type 0, each inflated from
 * live_layout_conch_search_like_item into a SearchLikeViewHolder. Binding and item clicks are
 * overridden with empty bodies, so the rows show the layout as inflated.
 */
package com.ximalaya.ting.android.live.conch.adapter.click

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.model.ConchSearchLikeItemBean

/**
 * 搜索你可能喜欢
 */
class SearchLikeAdapter(context: Context?, dataList: List<ConchSearchLikeItemBean>?) : HolderRecyclerAdapter<ConchSearchLikeItemBean,SearchLikeAdapter.SearchLikeViewHolder>(context, dataList) {


    override fun iniTypeAndHolderClazz() {
        // Type 0 is the only registration, so every item shares this layout and holder.
        registerTypeAndHolderClazz(0, R.layout.live_layout_conch_search_like_item, SearchLikeViewHolder::class.java)
    }

    override fun onBindDataToViewHolder(holder: SearchLikeViewHolder?, bean: ConchSearchLikeItemBean?, position: Int) {
    }

    class SearchLikeViewHolder(itemView: View): SimpleViewHolder(itemView){
        /**
         * Looked up once per holder, so the layout must contain this id for the non-null field.
         */
        var titleView: TextView = itemView.findViewById(R.id.live_item_search_like_tv_title)
    }

    override fun onClick(view: View?, holder: SearchLikeViewHolder?, position: Int, bean: ConchSearchLikeItemBean?) {
    }


}
