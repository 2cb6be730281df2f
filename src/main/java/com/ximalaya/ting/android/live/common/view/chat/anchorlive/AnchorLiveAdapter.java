/*
 * Builds the view items for the anchor live chat list and relays their click events to an outside
 * listener. createItemView maps each integer viewType to a view-item class and stamps the current
 * room id and anchor uid onto every item it creates. Message-level callbacks (avatar, wealth tag,
 * follow, link, fail flag, image and text long click) are forwarded to the
 * IAnchorLiveRecycleItemListener set through setItemListener. The position-only item callbacks do
 * nothing here. Call the room and anchor setters before items are created, because each item
 * receives those values only once, at creation.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.ItemDelegate;
import com.ximalaya.ting.android.live.common.view.chat.IMultiItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AdminMessageViewItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveBaseViewItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveImgViewItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveSpanItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveSystemItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.AnchorLiveTextItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.MicMessageViewItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.EmojiGifViewHolder;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.GiftViewHolder;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.NotifyFollowItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.RedPackItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder.TopicMessageViewItem;

public class AnchorLiveAdapter extends ItemDelegate<IMultiItem> implements AnchorLiveChatListView.ItemListener {
    /**
     * Target for every forwarded message callback; while it is null each callback does nothing and
     * the boolean ones return false.
     */
    private IAnchorLiveRecycleItemListener itemListener;
    private long roomId;
    private long anchorUid;

    /**
     * The value is copied into each view item when createItemView builds it, so a later call does
     * not reach items that already exist.
     */
    public void setRoomId2(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Like the room id, this is copied into each new item in createItemView; items created earlier
     * keep the old uid.
     */
    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * The five position-only item callbacks that follow have empty bodies, so those events stop
     * here and are not passed to itemListener.
     */
    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemLongClick(BaseAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemFailedViewClick(BaseAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemCollectClick(BaseAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemGuardClick(BaseAdapter adapter, View view, int position) {

    }

    /**
     * This and the following message callbacks pass their arguments through to itemListener
     * unchanged when one is set.
     */
    @Override
    public void onAvatarClick(IAnchorLiveMessage msg, View view, int position) {
        if (itemListener != null) {
            itemListener.onAvatarClick(msg, view, position);
        }
    }

    @Override
    public void onAvatarLongClick(IAnchorLiveMessage msg, View view, int position) {
        if (itemListener != null) {
            itemListener.onAvatarLongClick(msg, view, position);
        }
    }

    @Override
    public void onWealthTagClick(IAnchorLiveMessage msg, View view, int position) {
        if (itemListener != null) {
            itemListener.onWealthTagClick(msg, view, position);
        }
    }

    @Override
    public void onFollowMessageClick(IAnchorLiveMessage msg, int followType, int position) {
        if (itemListener != null) {
            itemListener.onFollowMessageClick(msg, followType, position);
        }
    }

    @Override
    public void onItingMessageClick(String href, int position) {
        if (itemListener != null) {
            itemListener.onItingMessageClick(href, position);
        }
    }

    @Override
    public void onFailFlagClick(IAnchorLiveMessage message, View view, int position) {
        if (itemListener != null) {
            itemListener.onFailFlagClick(message, view, position);
        }
    }

    @Override
    public void onImageClick(IAnchorLiveMessage message, View view, int position) {
        if (itemListener != null) {
            itemListener.onImageClick(message, view, position);
        }
    }

    /**
     * The listener's result is returned as is; without a listener the long press is reported as
     * not handled (false).
     */
    @Override
    public boolean onImageLongClick(IAnchorLiveMessage message, View view, int position) {
        if (itemListener != null) {
            return itemListener.onImageLongClick(message, view, position);
        }
        return false;
    }

    /**
     * Same pass-through as the image long click: the listener decides the result, and without one
     * this returns false.
     */
    @Override
    public boolean onTextMessageLongClick(IAnchorLiveMessage message, View view, int position) {
        if (itemListener != null) {
            return itemListener.onTextMessageLongClick(message, view, position);
        }
        return false;
    }

    /**
     * May be null or be replaced at any time, since every forwarding method reads the field again
     * on each call.
     */
    public void setItemListener(IAnchorLiveRecycleItemListener listener) {
        itemListener = listener;
    }

    /**
     * Picks the item class from viewType, for example 2 and 5 both give AdminMessageViewItem, 3
     * and 9 both give RedPackItem, and any value with no case, such as 0 or 13, falls to
     * AnchorLiveTextItem.
     */
    @Override
    public BaseItemView<IMultiItem> createItemView(ViewGroup parent, int viewType) {
        AnchorLiveBaseViewItem viewItem;
        switch (viewType) {
            case 1:
                viewItem = new AnchorLiveImgViewItem(parent, viewType);
                break;
            case 2:
            case 5:
                viewItem = new AdminMessageViewItem(parent, viewType);
                break;
            case 3:
            case 9:
                viewItem = new RedPackItem(parent, viewType);
                break;
            case 4:
                viewItem = new GiftViewHolder(parent, viewType);
                break;
            case 6:
                viewItem = new TopicMessageViewItem(parent, viewType);
                break;
            case 7:
                viewItem = new MicMessageViewItem(parent, viewType);
                break;
            case 8:
                viewItem = new AnchorLiveSystemItem(parent, viewType);
                break;
            case 10:
                viewItem = new NotifyFollowItem(parent, viewType);
                break;
            case 11: // 推送带跳转消息
                viewItem = new AnchorLiveSpanItem(parent, viewType);
                break;
            case 12:
                viewItem = new EmojiGifViewHolder(parent, viewType);
                break;
            default:
                viewItem = new AnchorLiveTextItem(parent, viewType);
                break;
        }
        // Every branch yields an AnchorLiveBaseViewItem, so room id and anchor uid are applied the
        // same way whatever the type.
        viewItem.setRoomId(roomId);
        viewItem.setAnchorId(anchorUid);
        return viewItem;
    }
}
