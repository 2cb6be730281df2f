/*
 * Operations a chat list view offers for reading, replacing, appending, prepending and removing
 * chat messages, forwarding change notifications and scrolling to the newest row;
 * ChatListRecyclerView implements them over its adapter.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

import java.util.List;

public interface IChatListRecyclerView {
    RecyclerView getRecyclerView();
    List<MultiTypeChatMsg> getData();
    void setData(List<MultiTypeChatMsg> dataList);
    void setDataAllowEmpty(List<MultiTypeChatMsg> dataList);
    int getSize();
    void setItemDelegate(ItemDelegate delegate);
    void setScrollingEnabled(boolean enabled);
    void addData(MultiTypeChatMsg msg);
    void addTopData(List<MultiTypeChatMsg> list);
    void addData(List<MultiTypeChatMsg> list);
    void clearData();
    void removeItem(int index);
    /**
     * The implementation posts the trim as a task instead of trimming at once.
     */
    void removeOverflow();
    void notifyDataSetChanged();
    void notifyItemChanged(int position);
    void notifyItemChanged(int position, Object payloads);
    void notifyItemRangeInserted(int position, int itemCount);
    void scrollToBottom(boolean smoothSCroll);
    void scrollToBottom();
}
