package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

/**
 * An item of the anchor's chat list; its type picks the row layout.
 */
public interface IAnchorLiveMultiTypeItem {
    int getItemType();
}
