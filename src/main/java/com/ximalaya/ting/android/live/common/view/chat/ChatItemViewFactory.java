/*
 * Delegate for the chat list adapter that picks an item view class for each numeric item type and
 * routes item clicks to the listener held by the chat list view. The listener is read at click
 * time, so it can be set or replaced after the factory is built. Clicks are dropped while it is
 * null.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.item.DefaultItemView;
import com.ximalaya.ting.android.live.common.view.chat.item.EmojiItemView;
import com.ximalaya.ting.android.live.common.view.chat.item.GiftItemView;
import com.ximalaya.ting.android.live.common.view.chat.item.ImageItemView2;
import com.ximalaya.ting.android.live.common.view.chat.item.NoticeItemView;
import com.ximalaya.ting.android.live.common.view.chat.item.NormalItemView;

class ChatItemViewFactory extends ItemDelegate<IMultiItem> {
    final ChatListRecyclerView recyclerView;

    ChatItemViewFactory(ChatListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public BaseItemView<IMultiItem> createItemView(ViewGroup parent, int itemType) {
        BaseItemView itemView;
        // Types 2, 5, 6, 7, 8 and 11 share the notice view, and any unlisted type, such as 0, 9 or
        // 10, falls back to the default view rather than leaving itemView unset.
        switch (itemType) {
            case 1:
                itemView = new NormalItemView(parent, itemType);
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
                itemView = new NoticeItemView(parent, itemType);
                break;
            case 3:
                itemView = new ImageItemView2(parent, itemType);
                break;
            case 4:
                itemView = new GiftItemView(parent, itemType);
                break;
            case 12:
                itemView = new EmojiItemView(parent, itemType);
                break;
            default:
                itemView = new DefaultItemView(parent, itemType);
                break;
        }
        return itemView;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        // Each click callback in this class uses the same null check and passes the adapter, view
        // and position on unchanged.
        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemClick(adapter, view, position);
        }
    }

    @Override
    public void onItemLongClick(BaseAdapter adapter, View view, int position) {
        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemLongClick(adapter, view, position);
        }
    }

    @Override
    public void onItemGuardClick(BaseAdapter adapter, View view, int position) {
        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemGuardClick(adapter, view, position);
        }
    }

    @Override
    public void onItemFailedViewClick(BaseAdapter adapter, View view, int position) {
        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemFailedViewClick(adapter, view, position);
        }
    }

    @Override
    public void onItemCollectClick(BaseAdapter adapter, View view, int position) {
        if (recyclerView.itemClickListener != null) {
            recyclerView.itemClickListener.onItemCollectClick(adapter, view, position);
        }
    }
}
