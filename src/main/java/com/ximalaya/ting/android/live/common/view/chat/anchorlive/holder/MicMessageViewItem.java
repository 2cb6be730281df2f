/*
 * Shows a mic message row: after the base item binds, the message's data string goes to
 * setColoredText for the content view, with an empty prefix.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.MicMessage;

public class MicMessageViewItem extends AnchorLiveTextViewItem<MicMessage>{

    public MicMessageViewItem(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(MicMessage model, int position) {
        // The base binding runs before the content text is set.
        super.bind(model, position);
        // With the prefix empty, only the message data is shown.
        String prefix = "";
        // Null or empty data is shown as empty text with no prefix.
        String content = TextUtils.isEmpty(model.getData())? "":model.getData();
        setColoredText(contentView, content, prefix);
    }
}
