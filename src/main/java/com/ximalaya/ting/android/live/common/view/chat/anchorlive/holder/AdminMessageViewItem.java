/*
 * Renders an admin chat message as plain text in the item's content view, after the base class
 * binds the avatar, nickname and tags. The text color comes from the message's adapter message
 * when that color is set and nonzero; otherwise the shared default text color is used.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.AdminMessage;

public class AdminMessageViewItem extends AnchorLiveTextViewItem<AdminMessage> {

    public AdminMessageViewItem(ViewGroup parent, int itemViewType) {
        super(parent, itemViewType);
    }

    @Override
    public void bindMessage(AdminMessage data, int position) {
        super.bindMessage(data, position);

        // A color value of 0 counts as unset, so this falls back to the default color.
        if(data.getAdapterMessage() != null && data.getAdapterMessage().getTextColor() != 0 ){
            UIStateUtil.setTextColorIfChanged(contentView,data.getAdapterMessage().getTextColor());
        }else {
            UIStateUtil.setTextColorIfChanged(contentView,defaultTextColor);
        }

        // The empty prefix means setColoredText colors no span, so the whole body keeps the text
        // color chosen above.
        String content = TextUtils.isEmpty(data.getData()) ? "" : data.getData();
        setColoredText(contentView, "",content);
    }
}
