/*
 * Forwards each item click from the AppMenuAdapter list to MineHomeFragment.dispatchMenuItemClick.
 * It passes the owning fragment along with the clicked view, holder, item and position unchanged.
 */
package com.ximalaya.ting.android.main.space.main

import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.main.space.mine.AppMenuAdapter
import com.ximalaya.ting.android.main.space.mine.AppMenuItem

/**
 * 菜单点击事件
 *
 */
internal class MenuItemClickListener<T, V>(private val fragment: MineHomeFragment)
    : HolderRecyclerAdapter.IOnRecyclerItemClickListener<AppMenuItem, AppMenuAdapter.AppMenuViewHolder> {

    override fun onItemClick(
        itemView: View?,
        holder: AppMenuAdapter.AppMenuViewHolder?,
        t: AppMenuItem,
        position: Int
    ) {
        MineHomeFragment.dispatchMenuItemClick(fragment, itemView, holder, t, position)
    }
}
