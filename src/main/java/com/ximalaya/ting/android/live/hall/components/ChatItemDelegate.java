/*
 * Builds one row view per chat item type for the hall chat list and forwards every row click
 * callback to the component's item click listener. createItemView maps each type number to a view
 * class, and any type without its own case falls back to DefaultItemView. The click methods do no
 * checks of their own, so component.itemClickListener must already be set when the first row click
 * arrives.
 */
package com.ximalaya.ting.android.live.hall.components;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.IMultiItem;
import com.ximalaya.ting.android.live.common.view.chat.ItemDelegate;
import com.ximalaya.ting.android.live.common.view.chat.item.DefaultItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.CollectItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.EmojiItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.GiftItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.GuardItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.ImgItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.InviteMicItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.InviteMicTextItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.NoticeItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.NormalTextItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.SimpleNoticeItemView;
import com.ximalaya.ting.android.live.conchugc.components.chatlist.WelcomeItemView;
import com.ximalaya.ting.android.live.hall.components.chatitem.QuestionChatItem;

/**
 * Row views of the hall chat list by item type; row clicks go to the component's listener.
 */
class ChatItemDelegate extends ItemDelegate<IMultiItem> {

    /**
     * Used only by the click forwarders below; createItemView never reads it.
     */
    final EntChatListContainerComponent component;

    /**
     * The component is kept so that each click can look up its current itemClickListener at the
     * moment of the click.
     */
    ChatItemDelegate(EntChatListContainerComponent component) {
        this.component = component;
    }

    @Override
    public BaseItemView<IMultiItem> createItemView(ViewGroup parent, int viewType) {
        // Declared raw, because the branches produce views for different message types; the return
        // converts it to BaseItemView<IMultiItem> without a check.
        BaseItemView itemView;
        switch (viewType) {
            // Each view gets the same viewType it was created for, so a class that serves two
            // types can still tell them apart.
            case 0:
                itemView = new NormalTextItemView(parent, viewType);
                break;
            case 1:
                itemView = new GiftItemView(parent, viewType);
                break;
            case 2:
                itemView = new SimpleNoticeItemView(parent, viewType);
                break;
            case 3:
            // Types 3 and 9 share NoticeItemView.
            case 9:
                itemView = new NoticeItemView(parent, viewType);
                break;
            case 4:
                itemView = new ImgItemView(parent, viewType);
                break;
            case 12:
                itemView = new EmojiItemView(parent, viewType);
                break;
            case 13:
                itemView = new CollectItemView(parent, viewType);
                break;
            case 14:
                itemView = new GuardItemView(parent, viewType);
                break;
            case 15:
                itemView = new InviteMicItemView(parent, viewType);
                break;
            // Type 16 is the question row from this module's chatitem package; the other views
            // come from the conchugc chat list package.
            case 16:
                itemView = new QuestionChatItem(parent, viewType);
                break;
            case 17:
                itemView = new WelcomeItemView(parent, viewType);
                break;
            case 18:
                itemView = new InviteMicTextItemView(parent, viewType);
                break;
            // Types 5 to 8, 10, 11, anything above 18 and negative types all reach here, so an
            // unknown type still gets a row instead of failing.
            default:
                itemView = new DefaultItemView(parent, viewType);
                break;
        }
        return itemView;
    }

    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {
        // Position bounds are checked in the listener, not here.
        component.itemClickListener.onItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseAdapter adapter, View view, int position) {
        component.itemClickListener.onItemLongClick(adapter, view, position);
    }

    @Override
    public void onItemFailedViewClick(BaseAdapter adapter, View view, int position) {
        // The listener removes the failed row and sends its content again, so this is where a
        // resend starts.
        component.itemClickListener.onItemFailedViewClick(adapter, view, position);
    }

    @Override
    public void onItemCollectClick(BaseAdapter adapter, View view, int position) {
        component.itemClickListener.onItemCollectClick(adapter, view, position);
    }

    @Override
    public void onItemGuardClick(BaseAdapter adapter, View view, int position) {
        component.itemClickListener.onItemGuardClick(adapter, view, position);
    }
}
