/*
 * Opens the anchor space page for a tapped search result after hiding the keyboard, looking up the
 * user by position in the fragment's results list.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.live.conch.adapter.click.SearchUserAdapter

internal class SearchResultItemClickListener(private val fragment: ConchSearchResultFragment) :
    HolderRecyclerAdapter.IOnRecyclerItemClickListener<PersonalInfo, SearchUserAdapter.SearchUserViewHolder> {

    override fun onItemClick(
        view: View,
        holder: SearchUserAdapter.SearchUserViewHolder,
        data: PersonalInfo,
        position: Int
    ) {
        KeyboardUtils.hideSoftInput(fragment.activity)
        // The user comes from results[position], not from the data argument, so results must stay
        // in step with the adapter.
        val info = fragment.results[position]
        try {
            val personalFragment = Router.getMainActionRouter().getFragmentAction()
                .newAnchorSpaceFragment(info.uid)
            fragment.startFragment(personalFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
