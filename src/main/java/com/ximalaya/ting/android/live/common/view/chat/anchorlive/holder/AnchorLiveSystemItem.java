/*
 * Shows a warning message as plain text in a fixed red tone, set once in the constructor; bindData
 * replaces the content text and leaves the color unchanged.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.WarningMessage;

public class AnchorLiveSystemItem extends AnchorLiveTextViewItem<WarningMessage> {
    public AnchorLiveSystemItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
        setTextColor4(ContextCompat.getColor(getContext(), R.color.live_color_FF8181));
    }

    @Override
    public void bindData(WarningMessage message, int position) {
        super.bindData(message, position);
        // Null or empty data shows as an empty string.
        String content = TextUtils.isEmpty(message.getData()) ? "" : message.getData();
        setColoredText(contentView, content, "");
    }
}
