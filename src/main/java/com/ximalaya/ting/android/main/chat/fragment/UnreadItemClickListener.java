/*
 * Click handler for unread-count entries in the session header top bar. A click first has
 * ConchUnreadCountHelper, obtained with the bar's context, notify its current counts. It then
 * hands the entry's iconchUrl to SchemeHandler, which decides the navigation.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;
import com.ximalaya.ting.android.host.main.global.unread.UnReadCountUnit;
import com.ximalaya.ting.android.schema.SchemeHandler;

class UnreadItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<UnReadCountUnit, ChatTopBarAdapter.TopBarViewHolder>
{
    final SessionFragmentHeaderTopBar bar;
    
    UnreadItemClickListener(final SessionFragmentHeaderTopBar bar) {
        this.bar = bar;
    }
    
    @Override
    public void onItemClick(final View view, final ChatTopBarAdapter.TopBarViewHolder topBarViewHolder, final UnReadCountUnit unReadCountUnit, final int n) {
        ConchUnreadCountHelper.getInstance(this.bar.getContext()).notifyCurrentCounts();
        // View, holder and position are ignored; only the clicked unit's URL drives navigation.
        SchemeHandler.getInstance().handSchema(unReadCountUnit.iconchUrl);
    }
}
