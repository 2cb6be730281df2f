/*
 * Binds reward-record entries into a single-type recycler list, where each row shows a bean's
 * title, description and time string. The base adapter drives row creation and binding through the
 * registered type-to-layout pairing, and row clicks do nothing.
 */
package com.ximalaya.ting.android.main.coin.fragment.tasklist

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ximalaya.ting.android.host.common.R
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder
import com.ximalaya.ting.android.main.coin.model.CoinRewardBean

class CoinRewardAdapter(context: Context, list: List<CoinRewardBean>) :
    HolderRecyclerAdapter<CoinRewardBean, CoinRewardAdapter.CoinRewardHolder>(
        context,
        list
    ) {
    override fun iniTypeAndHolderClazz() {
        // Only view type 0 is registered, so every item inflates this one layout and is wrapped in
        // CoinRewardHolder.
        registerTypeAndHolderClazz(0, R.layout.host_item_home_coin_reward_list, CoinRewardHolder::class.java)
    }

    override fun onBindDataToViewHolder(holder: CoinRewardHolder?, t: CoinRewardBean?, position: Int) {
        // A null item returns early, so the recycled row keeps the text from its previous binding.
        if (t == null) {
            return
        }
        holder?.mTitleView?.text = t.title
        holder?.mTipsView?.text = t.description
        holder?.mFinishTimeView?.text = t.datimeStr

    }

    override fun onClick(v: View?, holder: CoinRewardHolder?, position: Int, t: CoinRewardBean?) {
    }

    class CoinRewardHolder(itemView: View) : SimpleViewHolder(
        itemView
    ) {
        /**
         * The views are resolved in the constructor and typed non-null, so the layout must contain
         * all three ids or creating the holder throws.
         */
        var mTitleView: TextView = itemView.findViewById(R.id.host_item_main_title)
        var mTipsView: TextView = itemView.findViewById(R.id.host_item_sub_title)
        var mFinishTimeView: TextView = itemView.findViewById(R.id.host_item_time)
    }
}
