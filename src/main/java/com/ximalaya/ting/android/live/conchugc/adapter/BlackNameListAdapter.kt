/*
 * Binds a list of BlackNameBean entries into rows showing avatar, nickname and added time, each
 * with a remove button. One view type maps to one layout and holder. Taps on the remove button go
 * to the adapter's item click listener along with the bean and position, while the generic row
 * onClick does nothing.
 */
package com.ximalaya.ting.android.live.conchugc.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import com.ximalaya.ting.android.live.conchugc.R
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean

class BlackNameListAdapter(context: Context, list: List<BlackNameBean>) : HolderRecyclerAdapter<BlackNameBean, BlackNameListAdapter.BlackNameViewHolder>(context, list) {
    override fun onBindDataToViewHolder(holder: BlackNameViewHolder, bean: BlackNameBean?, position: Int) {
        // A null bean binds nothing, so the recycled row keeps its previous texts, image and click
        // listener.
        bean?.apply {
            DisplayUtil.obtainBuilder().load(avatar).into(holder.avatarView).placeholder(R.drawable.host_default_avatar).build()
            holder.nicknameView.text = nickname
            // The time string is shown unchanged after a fixed label, with no date formatting
            // here.
            holder.timeView.text = "添加时间：$timeStr"
            // The remove button reports itself as the clicked view
            holder.removeView.setOnClickListener {
                // The position is captured when the row is bound, not looked up at tap time.
                mRecyclerItemClickListener?.onItemClick(holder.removeView, holder, this, position)
            }
        }
    }

    override fun iniTypeAndHolderClazz() {
        // Type 0 is the only registered type, so every row uses this layout and holder.
        this.registerTypeAndHolderClazz(0, R.layout.live_conch_ent_item_black_name_list, BlackNameViewHolder::class.java)
    }

    /**
     * Left empty, so taps on the row itself trigger nothing.
     */
    override fun onClick(view: View?, holder: BlackNameViewHolder?, position: Int, bean: BlackNameBean?) {

    }

    /**
     * Each child view is looked up once, when the holder is created.
     */
    class BlackNameViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        var avatarView: ImageView = itemView.findViewById(R.id.live_black_name_avatar)
        var nicknameView: TextView = itemView.findViewById(R.id.live_black_name_nickname)
        var timeView: TextView = itemView.findViewById(R.id.live_black_name_time)
        var removeView: TextView = itemView.findViewById(R.id.live_black_name_remove)
    }
}
